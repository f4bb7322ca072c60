/*
 * Loads pages of comments for one news item, keeps them in a list shown by a NewsCommentAdapter,
 * and passes the total count and load-more state to the view. The init block wires the adapter's
 * listeners: tapping a row or its text asks the view to open a reply, tapping the like text calls
 * the like API, and a long press shows a copy popup while that row is highlighted. setNewsId
 * should be called before loadComments, because newsId is sent exactly as stored. addComment and
 * addReply change the list locally and raise commentCount, which the next loadComments replaces
 * with the server total.
 */
package com.seldanex.kangeqiu.mvp.presenter.news

import android.content.Context
import android.view.View

import com.renleria.base.base.BaseRxPresenter
import com.renleria.base.helper.ToastHelper
import com.renleria.base.net.ApiException
import com.renleria.base.net.BaseModel
import com.renleria.base.net.HttpClient
import com.renleria.base.net.HttpSubscriber
import com.seldanex.kangeqiu.adapter.NewsCommentAdapter
import com.seldanex.kangeqiu.bean.NewsCommentBean
import com.seldanex.kangeqiu.bean.NewsCommentItemBean
import com.seldanex.kangeqiu.bean.ReplyBean
import com.seldanex.kangeqiu.net.ApiService
import com.seldanex.kangeqiu.utils.CopyPopupHelper
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R
import app.core.mvp.contract.view.news.NewsCommentView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener

class NewsCommentPresenter(val context: Context, private val apiService: ApiService) : BaseRxPresenter<NewsCommentView>() {


    /**
     * Created once in init and never reassigned here; the nullable type only forces safe calls.
     */
    private var adapter: NewsCommentAdapter? = null
    private var newsId: String? = null
    //评论数
    private var commentCount: Int = 0
    /**
     * Number of the last page requested; loadComments moves it before the request and onError
     * moves it back after a failed load-more.
     */
    private var page: Int = 1
    /**
     * Backing list given to the adapter by setNewInstance on refresh; load-more appends to it and
     * then only calls notifyDataSetChanged.
     */
    private val comments: MutableList<NewsCommentItemBean>

    init {
        comments = ArrayList()
        adapter = NewsCommentAdapter()
        //评论选中回调
        adapter?.setOnCommentActionListener(object : NewsCommentAdapter.CommentActionListener {
            override fun onCommentSelected(text: String) {
                mView.showCommentDetail(text)
            }
        })
        //评论item点击回调
        adapter?.setOnItemClickListener(object : OnItemClickListener {
            // commentId and replyId both take the tapped comment's id, so replying to a top-level
            // comment uses the same id twice. A null user gives the nickname text "null" through
            // the string template.
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = adapter.getItem(position) as NewsCommentItemBean
                val commentId = "${bean.id}"
                val replyId = "${bean.id}"
                val nickName = "${bean.user?.nickname}"
                mView.onReplyClick(position, commentId, replyId, nickName)
            }
        })
        //点赞、回复item子view点击回调
        adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val bean = adapter.getItem(position) as NewsCommentItemBean

                when (view.id) {
                    // The current userIsLike is passed on so the response handler knows whether to
                    // add or remove the like.
                    R.id.tv_comment_awesome -> toggleLike(position, bean.userIsLike)
                    R.id.tv_comment_content -> {
                        val commentId = "${bean.id}"
                        val replyId = "${bean.id}"
                        val nickName = "${bean.user?.nickname}"
                        mView.onReplyClick(position, commentId, replyId, nickName)
                    }
                }
            }
        })
        //评论长按弹窗
        adapter?.setOnItemChildLongClickListener(object : OnItemChildLongClickListener {
            // Highlights the pressed row until the popup closes; the dismiss listener resets the
            // position to -1 to clear it.
            override fun onItemChildLongClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int): Boolean {
                val bean = adapter.getItem(i) as NewsCommentItemBean

                // 设置选中位置
                getAdapter()?.setLongClickPosition(i)
                CopyPopupHelper().apply {
                    setListener(object : CopyPopupHelper.PopupDismissListener {
                        override fun onDismiss() {
                            // ui复原
                            getAdapter()?.setLongClickPosition(-1)
                        }
                    })
                }.showCopyPopup(context, view, bean.content)

                // Returning true consumes the long press.
                return true
            }

        })
    }

    fun getAdapter(): NewsCommentAdapter? {
        return adapter
    }

    /**
     * A refresh restarts at page 1; otherwise the page grows by one first. For example, after
     * pages 1 and 2 a load-more requests 3, and if that fails page goes back to 2 so the next
     * attempt asks for 3 again.
     */
    fun loadComments(isRefresh: Boolean) {
        if (isRefresh) {
            page = 1
        } else {
            ++page
        }
        addSubscribe(apiService.getNewsComments(newsId, page)
                .compose(HttpClient.rxSchedulerHelper())
                .compose(HttpClient.handleResult())
                .subscribeWith(object : HttpSubscriber<NewsCommentBean>() {
                    override fun onNext(t: NewsCommentBean) {
                        // A null total counts as 0, and the view's count is replaced on every
                        // successful load.
                        commentCount = t.total?.toInt() ?: 0
                        mView.setCommentCount(commentCount)

                        // Nothing in this block runs when data is null. A refresh clears the list
                        // before appending, so the adapter shows only the new first page.
                        t.data?.let { data ->
                            if (isRefresh) {
                                comments.clear()
                            }
                            comments.addAll(data)
                            if (isRefresh) {
                                adapter?.setNewInstance(comments)
                            } else {
                                adapter?.notifyDataSetChanged()
                            }
                            mView.finishLoadMore(true)
                        }
                        // An empty page shows the empty state only when it is the first page; on
                        // later pages the existing rows stay.
                        t.data?.let { data ->
                            if (data.isEmpty()) {
                                if (page == 1) {
                                    mView.showEmptyState()
                                }
                                mView.setLoadMoreEnabled(true)
                            }
                        }
                    }

                    // A failed first page shows the empty state, and page stays 1.
                    override fun onError(e: ApiException?) {
                        mLogger.c(e?.message)
                        if (page == 1) {
                            mView.showEmptyState()
                        } else {
                            --page
                            mView.finishLoadMore(false)
                        }
                    }
                }))
    }

    /**
     * On code 200 the item at position has userIsLike flipped and its like count moved by one. For
     * example, isLike 0 with like "4" becomes userIsLike 1 and like "5"; isLike 1 with "4" becomes
     * 0 and "3".
     */
    private fun toggleLike(position: Int, isLike: Int) {
        val id = (adapter?.getItem(position) as NewsCommentItemBean?)?.id
        addSubscribe(apiService.likeComment(id)
                .compose(HttpClient.rxSchedulerHelper())
                .subscribeWith(object : HttpSubscriber<BaseModel<*>>() {
                    override fun onNext(t: BaseModel<*>) {
                        if (t.code == 200) {
                            (adapter?.getItem(position) as NewsCommentItemBean?)?.run {
                                this.userIsLike = if (isLike == 0) {
                                    1
                                } else {
                                    0
                                }
                            }
                            (adapter?.getItem(position) as NewsCommentItemBean?)?.run {
                                // A missing like count is read as 0 before one is added or
                                // removed.
                                val count = (adapter?.getItem(position) as NewsCommentItemBean?)?.like?.toInt() ?: 0
                                this.like = (if (isLike == 0) count + 1 else count - 1).toString()
                            }
                            adapter?.notifyItemChanged(position)
                        }
                        // The server message is shown whatever the code, so failures reported with
                        // a non-200 code still reach the user.
                        ToastHelper.showShort(context, t.message)
                    }

                    override fun onError(e: ApiException?) {
                        e?.message?.let {
                            ToastHelper.showShort(context, it)
                        }
                    }
                })
        )
    }

    /**
     * Inserts the new comment at the top and calls showContent in case the empty state was
     * showing; the count also rises by one.
     */
    fun addComment(commentBean: NewsCommentItemBean) {
        mView.showContent()
        adapter?.addData(0, commentBean)
        commentCount++
        mView.setCommentCount(commentCount)
    }

    /**
     * Adds the reply at the front of the comment's replies, or gives the comment a new one-item
     * list when it has none. A reply also raises commentCount.
     */
    fun addReply(position: Int, replyBean: ReplyBean) {
        val commentBean = adapter?.getItem(position) as NewsCommentItemBean?
        val replies = commentBean?.replies
        if (adapter != null && commentBean != null && replies != null) {
            replies.add(0, replyBean)
        } else {
            commentBean?.replies = mutableListOf<ReplyBean>().apply {
                add(replyBean)
            }
        }
        adapter?.notifyItemChanged(position)
        commentCount++
        mView.setCommentCount(commentCount)
    }

    fun setNewsId(newsId: String?) {
        this.newsId = newsId
    }
}
