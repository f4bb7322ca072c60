/*
 * A fourth copy of the same list contract under a SortView prefix, so a class can implement it
 * beside the other three without any method name colliding.
 */
package app.view;

import android.widget.BaseAdapter;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.DataSortBean;

import java.util.List;

public interface SortView extends BaseView {
    void hideSortViewLoading();

    void setSortViewAdapter(BaseAdapter baseAdapter);

    void setSortViewChecked(boolean isChecked);

    void setSortViewEnabled(boolean isEnabled);

    void setSortViewTitle(String title);

    void setSortViewVisible(boolean isVisible);

    void showSortViewEmpty();

    void showSortViewItems(List<DataSortBean> list);
}
