/*
 * Drives a BaseAdapter-backed list with setters for title, checked, enabled and visibility, plus
 * empty and loading states. The Data prefix keeps these names apart from the same-shaped sort
 * contracts, so one class can implement several of them.
 */
package app.view;

import android.widget.BaseAdapter;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.DataSortBean;

import java.util.List;

public interface DataListView extends BaseView {
    void hideDataLoading();

    void setDataAdapter(BaseAdapter baseAdapter);

    void setDataChecked(boolean isChecked);

    void setDataEnabled(boolean isEnabled);

    void setDataTitle(String title);

    void setDataVisible(boolean isVisible);

    void showDataEmpty();

    void showDataItems(List<DataSortBean> list);
}
