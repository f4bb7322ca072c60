/*
 * Takes any RecyclerView.Adapter as a raw type, plus empty show and hide, loading, and stopping
 * refresh.
 */
package app.view;

import androidx.recyclerview.widget.RecyclerView;

import com.renleria.base.base.BaseView;

public interface RecyclerView2 extends BaseView {
    void hideRecyclerEmpty();

    void showAdapter(RecyclerView.Adapter adapter);

    void showRecyclerEmpty();

    void showRecyclerLoading();

    void stopRecyclerRefresh();
}
