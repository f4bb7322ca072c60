/*
 * Same method set as DataListView and DataSortView under a SortList prefix: a DataSortBean list, a
 * BaseAdapter, setters for title, checked, enabled and visibility, empty, and hide loading.
 */
package app.view;

import android.widget.BaseAdapter;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.DataSortBean;

import java.util.List;

public interface SortListView extends BaseView {
    void hideSortListLoading();

    void setSortListAdapter(BaseAdapter baseAdapter);

    void setSortListChecked(boolean isChecked);

    void setSortListEnabled(boolean isEnabled);

    void setSortListTitle(String title);

    void setSortListVisible(boolean isVisible);

    void showSortListEmpty();

    void showSortListItems(List<DataSortBean> list);
}
