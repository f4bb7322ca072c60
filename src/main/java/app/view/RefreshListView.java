package app.view;

import androidx.recyclerview.widget.RecyclerView;

import com.renleria.base.base.BaseView;

/**
 * Same shape as RecyclerView2 plus showError. The adapter type is raw here too.
 */
public interface RefreshListView extends BaseView {
    void hideRefreshEmpty();

    void showError();

    void showAdapter(RecyclerView.Adapter adapter);

    void showRefreshEmpty();

    void showRefreshLoading();

    void stopRefreshList();
}
