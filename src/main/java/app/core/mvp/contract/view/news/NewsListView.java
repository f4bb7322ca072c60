package app.core.mvp.contract.view.news;

import com.renleria.base.base.BaseView;

/**
 * The screen of one news category's list, paged by pull-to-refresh and load-more.
 */
public interface NewsListView extends BaseView {
    /** Shows a short message over the list, such as how many news a refresh brought. */
    void showToast(String msg);

    /** Shows the loading state while the list is still empty. */
    void showLoading();

    /** Shows the error state of a first page that failed. */
    void showNetworkError();

    /** Ends the refresh, as succeeded or not. */
    void finishRefresh(boolean success);

    /** Marks that no further page is to be loaded (true) or that more may come (false). */
    void setNoMoreData(boolean noMoreData);

    /** Ends a load-more, as succeeded or not. */
    void finishLoadMore(boolean success);
}
