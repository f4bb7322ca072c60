/*
 * Shows the comments for one news item, whose id arrives under "id" from newInstance. init reads
 * that id, attaches the presenter's adapter to the list and asks the presenter for the first page.
 * Later pages come from onLoadMore through loadComments(false). The presenter calls back to set
 * the count title, switch between the list and the empty text, and end a load. Reply clicks are
 * passed on to the listener set through setReplyListener, and comment details open as a child
 * fragment.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.mvp.contract.view.news.NewsCommentView
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.bean.NewsCommentItemBean
import com.seldanex.kangeqiu.bean.ReplyBean
import com.seldanex.kangeqiu.mvp.presenter.news.NewsCommentPresenter
import com.ph.freelive.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.fragment_news_detail_comment.*

class NewsCommentFragment : BasePresenterFragment<NewsCommentPresenter>(),
  NewsCommentView, OnLoadMoreListener {
  // Filled in init from the arguments; it stays null when the fragment has no "id" argument.
  private var newsId: String? = null
  companion object {
    fun newInstance(newsId: String) =
      NewsCommentFragment().apply {
        arguments = Bundle().apply {
          // init reads this same key, and showCommentDetail passes the id on under it again.
          putString("id", newsId)
        }
      }
  }

  // Optional; while no listener is set, reply clicks are dropped.
  private var replyListener: ReplyListener? = null

  override fun initView() {
    fragmentComponent.inject(this)
  }

  override fun getLayout() = R.layout.fragment_news_detail_comment

  override fun init() {
    newsId = arguments?.getString("id")
    // The title starts with an empty count until setCommentCount supplies the total.
    tv_comment_title.text = getString(R.string.news_detail_wonderful_comment, "")
    with(rv_comment) {
      setNestedScrollingEnabled(true)
      setLayoutManager(LinearLayoutManager(mActivity))
      adapter = presenter.getAdapter()
    }
    with(refresh_layout) {
      K(false)
      setOnLoadMoreListener(this@NewsCommentFragment)
    }
    // The id is handed over before loadComments(true), and onLoadMore passes false for later
    // pages.
    presenter?.apply {
      setNewsId(newsId)
      loadComments(true)
    }
  }

  fun updateComment(bean: NewsCommentItemBean) {
    presenter.addComment(bean)
  }

  fun replyToComment(position: Int, bean: ReplyBean) {
    presenter.addReply(position, bean)
  }

  override fun onLoadMore(refreshLayout: RefreshLayout) {
    presenter.loadComments(false)
  }

  override fun setLoadMoreEnabled(enable: Boolean) {
    refresh_layout.L(enable)
  }

  override fun finishLoadMore(success: Boolean) {
    refresh_layout.w(success)
  }

  override fun showContent() {
    // Only acts while the list is hidden, so calls after the first shown page change nothing.
    if (refresh_layout.visibility == View.GONE) {
      refresh_layout.visibility = View.VISIBLE
      tv_comment_empty.visibility = View.GONE
    }
  }

  override fun setCommentCount(count: Int) {
    tv_comment_title.text = getString(R.string.news_detail_wonderful_comment, count.toString())
  }

  override fun showEmptyState() {
    refresh_layout.visibility = View.GONE
    tv_comment_empty.visibility = View.VISIBLE
  }

  override fun onReplyClick(position: Int, commentId: String, uid: String, nickname: String) {
    replyListener?.let { it.onReply(position, commentId, uid, nickname) }
  }

  // Each call builds a new fragment carrying both ids and adds it without a container under the
  // tag commentDetailFragment; commitNow applies the transaction at once.
  override fun showCommentDetail(commentId: String?) {
    val needAddCommentReplyFragment = CommentDetailFragment()
    needAddCommentReplyFragment.arguments = Bundle().apply {
      putString("id", newsId)
      putString("commentId", commentId)
    }
    if (!needAddCommentReplyFragment.isAdded) {
      childFragmentManager.beginTransaction()
          .add(needAddCommentReplyFragment, "commentDetailFragment")
          .commitNow()
    }
  }

  fun setReplyListener(listener: ReplyListener) {
    replyListener = listener
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  interface ReplyListener {
    fun onReply(position: Int, commentId: String, uid: String, nickname: String)
  }
}
