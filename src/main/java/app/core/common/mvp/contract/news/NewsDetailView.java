package app.core.common.mvp.contract.news;

import com.renleria.base.base.BaseView;
import com.seldanex.kangeqiu.bean.NewsCommentItemBean;
import com.seldanex.kangeqiu.bean.NewsDetailBean;
import com.seldanex.kangeqiu.bean.ReplyBean;

/**
 * The news detail screen: the article, its likes, sharing and the comment entry.
 */
public interface NewsDetailView extends BaseView {
    /** Shows the error state of a detail that failed to load. */
    void showNetworkError();

    /** Shows a short message. */
    void showErrorMessage(String msg);

    /** Shows the loaded detail; fullLoaded is true for the first load of the page. */
    void onNewsDetailLoaded(boolean fullLoaded, NewsDetailBean bean);

    /** A new comment was posted on the news. */
    void onCommentAdded(NewsCommentItemBean bean);

    /** A reply was posted under the comment at position. */
    void onReplyAdded(int position, ReplyBean bean);

    /** A comment or reply went through, so the input closes. */
    void dismissCommentDialog();

    /** The news was liked. */
    void markAwesomed();
}
