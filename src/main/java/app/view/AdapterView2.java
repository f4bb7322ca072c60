/*
 * Lets other code install a BaseAdapter on a screen's list or show its empty state.
 */
package app.view;

import android.widget.BaseAdapter;

import com.renleria.base.base.BaseView;

public interface AdapterView2 extends BaseView {
    void setListAdapter(BaseAdapter baseAdapter);

    void showAdapterEmpty();
}
