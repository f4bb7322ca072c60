/*
 * Shows a recommendation list and hides its whole section when the list is null or empty.
 * showRecommendList picks an adapter and layout from a type code, fills the adapter with a copy of
 * the list and wires the clicks. Tapping a row opens NewsDetailActivity. The like button goes
 * through likeIfLoggedIn, and the comment button opens the same activity with isComment set. A
 * like sends the row position to the presenter, which answers through refreshItem to update that
 * row in place.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.mvp.contract.view.news.NewsLikeView
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.adapter.NewsArticleAdapter
import com.seldanex.kangeqiu.adapter.PostRecommendAdapter
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.bean.NewsItemBean
import com.seldanex.kangeqiu.mvp.presenter.news.NewsLikePresenter
import com.seldanex.kangeqiu.ui.activity.LoginActivity
import com.seldanex.kangeqiu.ui.activity.NewsDetailActivity
import com.seldanex.kangeqiu.utils.MemberStore
import com.seldanex.kangeqiu.widget.GridSpacingDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R
import kotlinx.android.synthetic.main.fragment_news_detail_recommend.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.startActivity

class NewsRecommendFragment : BasePresenterFragment<NewsLikePresenter>(), NewsLikeView {
  /**
   * Null until showRecommendList gets a non-empty list of type 1 or 5; while it is null,
   * refreshItem does nothing.
   */
  private var adapter: BaseQuickAdapter<NewsItemBean, BaseViewHolder>? = null

  override fun initView() {
    fragmentComponent.inject(this)
  }

  companion object {
    fun newInstance() = NewsRecommendFragment().apply {
      arguments = Bundle()
    }
  }

  override fun getLayout() = R.layout.fragment_news_detail_recommend

  /**
   * Nothing to set up here, because the list is filled only when showRecommendList is called.
   */
  override fun init() {

  }

  fun showRecommendList(type: Int, list: List<NewsItemBean>?) {
    if (list.isNullOrEmpty()) {
      ll_recommend.visibility = View.GONE
      return
    }
    ll_recommend.visibility = View.VISIBLE
    // 1: vertical news list, 5: horizontal post list
    when (type) {
      1 -> {
        adapter = NewsArticleAdapter()
        rv_recommend.setLayoutManager(LinearLayoutManager(mActivity))
      }
      5 -> {
        adapter = PostRecommendAdapter()
        rv_recommend.setLayoutManager(LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false))
        // Added only once, because each repeated call would otherwise stack another 10 dp gap.
        if (rv_recommend.itemDecorationCount == 0) rv_recommend.addItemDecoration(
          GridSpacingDecoration(
            context, UIHelper.dp2px(
            context, 10f), 0))
      }
    }
    // For a type other than 1 or 5, the adapter from an earlier call, or null, is attached and
    // filled again.
    rv_recommend.adapter = adapter
    // toMutableList copies the list, so the adapter's later changes do not reach the caller's
    // list.
    adapter?.setNewInstance(list.toMutableList())
    adapter?.setOnItemClickListener(object : OnItemClickListener {
      override fun onItemClick(
        baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter?.data?.get(position)
        if (bean != null) {
          startActivity<NewsDetailActivity>(
            "id" to bean.id,
            "title" to bean.title,
            "disNum" to bean.disNum
          )
        }
      }
    })
    adapter?.setOnItemChildClickListener(object : OnItemChildClickListener {
      override fun onItemChildClick(
        baseAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The cast holds for both adapters, since each is typed to NewsItemBean rows.
        val bean = baseAdapter.data[position] as NewsItemBean
        when (view.id) {
          R.id.tv_awesome -> likeIfLoggedIn(bean = bean, position = position)
          R.id.tv_comment -> context?.startActivity<NewsDetailActivity>(
            "id" to bean.id,
            "title" to bean.title,
            "disNum" to bean.disNum,
            "isComment" to true
          )
        }
      }
    })
  }

  private fun likeIfLoggedIn(bean: NewsItemBean, position: Int) {
    // Only an item not yet liked (userIsLike 0) reacts, so tapping a liked item does nothing. A
    // user who is not logged in is sent to LoginActivity instead, and an item without an id sends
    // no request.
    if (bean.userIsLike == 0) {
      if (MemberStore.isLoggedIn(mActivity)) {
        bean.id?.let { presenter.likeNews(it, position) }
      } else {
        context?.let { it.startActivity<LoginActivity>() }
      }
    }
  }

  override fun refreshItem(position: Int) {
    // The item keeps the like, so a row bound in full later still shows it.
    adapter?.data?.getOrNull(position)?.run {
      userIsLike = 1
      likeNum += 1
    }
    // The payload marks this as a partial change to that row, for example 5 likes becoming 6.
    adapter?.notifyItemChanged(position, 0)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }
}
