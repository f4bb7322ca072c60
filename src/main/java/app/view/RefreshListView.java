package app.view;

import androidx.recyclerview.widget.RecyclerView;

import com.renleria.base.base.BaseView;

/**
 * Same shape as RecyclerView2 plus hideRefreshLoading. The adapter type is raw here too.
 */
public interface RefreshListView extends BaseView {
    void hideRefreshEmpty();

    void hideRefreshLoading();

    void setRefreshAdapter(RecyclerView.Adapter adapter);

    void showRefreshEmpty();

    void showRefreshLoading();

    void stopRefreshList();
}
