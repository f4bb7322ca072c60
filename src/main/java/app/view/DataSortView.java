/*
 * Same method set as DataListView under a Sort prefix, taking DataSortBean rows and a BaseAdapter.
 * The distinct names let one class implement both contracts without a single method serving two
 * roles.
 */
package app.view;

import android.widget.BaseAdapter;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.DataSortBean;

import java.util.List;

public interface DataSortView extends BaseView {
    void hideSortLoading();

    void setSortAdapter(BaseAdapter baseAdapter);

    void setSortChecked(boolean isChecked);

    void setSortEnabled(boolean isEnabled);

    void setSortTitle(String title);

    void setSortVisible(boolean isVisible);

    void showSortEmpty();

    void showSortItems(List<DataSortBean> list);
}
