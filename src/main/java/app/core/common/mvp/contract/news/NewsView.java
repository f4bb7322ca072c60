package app.core.common.mvp.contract.news;

import com.renleria.base.base.BaseView;

/**
 * The screen of the hot news list (banner, match row, news and ads), paged by pull-to-refresh and
 * load-more.
 */
public interface NewsView extends BaseView {
    /** Shows the loading state while the list is still empty. */
    void showLoading();

    /** Shows the error state of a first page that failed. */
    void showError();

    /** Shows a short message over the list, such as how many news a refresh brought. */
    void showToast(String msg);

    /** Ends the refresh, as succeeded or not. */
    void finishRefresh(boolean success);

    /** Ends a load-more, as succeeded or not. */
    void finishLoadMore(boolean success);

    /** Marks that no further page is to be loaded (true) or that more may come (false). */
    void setNoMoreData(boolean noMoreData);
}
