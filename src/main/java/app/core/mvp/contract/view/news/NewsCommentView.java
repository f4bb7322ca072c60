package app.core.mvp.contract.view.news;

import com.renleria.base.base.BaseView;

/**
 * The screen of a news item's comment list.
 */
public interface NewsCommentView extends BaseView {
    /** Marks that no further page is to be loaded (true) or that more may come (false). */
    void setLoadMoreEnabled(boolean enable);

    /** Ends a load-more, as succeeded or not. */
    void finishLoadMore(boolean success);

    /** Shows the list again in place of the empty state. */
    void showContent();

    /** Shows the total number of comments. */
    void setCommentCount(int count);

    /** Shows the empty state in place of the list. */
    void showEmptyState();

    /** A comment at position was tapped to be replied to. */
    void onReplyClick(int position, String commentId, String uid, String nickname);

    /** Opens the reply thread of a comment. */
    void showCommentDetail(String commentId);
}
