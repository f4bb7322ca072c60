/*
 * Shows a paged news list whose adapter and data loading belong to the presenter, which reports
 * back through the view callbacks for refresh, load-more, empty state, errors and toasts. Next
 * pages are requested from two places, the scroll listener and onLoadMore, and both are gated by
 * the noMoreData flag, which finishLoadMore resets. init needs the presenter, because it reads
 * presenter.adapter and starts the first refresh. init registers the fragment with EventBus, and
 * onDestroy unregisters it.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.mvp.presenter.news.NewsPresenter2
import com.seldanex.kangeqiu.utils.NetworkUtils
import com.ph.freelive.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.model.PositionHolder
import app.core.common.mvp.contract.news.NewsView

class NewsListFragment2 : BasePresenterFragment<NewsPresenter2>(), NewsView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Scroll-load guard. A scroll-triggered load sets it, finishLoadMore clears it, and
     * setNoMoreData sets it. While it is true, no further page is requested.
     */
    private var noMoreData: Boolean = false

    override fun getLayout() = R.layout.fragment_list

    override fun initView() {
        fragmentComponent.inject(this)
    }

    private fun initRecyclerView() {
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(mActivity)
        rv_empty_support.setEmptyView(layout_rv_support)
        rv_empty_support.layoutManager = layoutManager

        // The presenter owns the adapter, so the list reflects whatever data the presenter holds;
        // layout_rv_support is set as the empty view.
        rv_empty_support.adapter = presenter.adapter

        // 滑动到距离末尾 5 条以内时预加载下一页
        rv_empty_support.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                val itemCount = rv_empty_support.adapter?.itemCount

                // Example: with 20 items the threshold is 15, so a downward scroll (dy > 0) with
                // item 15 or later visible requests a page. If the adapter is null the threshold
                // is 0, so any downward scroll qualifies. Upward scrolls never load.
                if (lastVisibleItemPosition >= (itemCount?.minus(5) ?: 0) && dy > 0) {
                    if (!noMoreData) {
                        presenter.loadNews(false, false)
                        // noMoreData was false here, so this sets it true and blocks repeat
                        // requests from the scroll events that follow, and from onLoadMore, until
                        // finishLoadMore clears it.
                        noMoreData = !noMoreData
                    }
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun init() {
        initRecyclerView()

        refresh_layout.N(this)
        refresh_layout.M(this)


        btn_refresh.setOnClickListener {
            refresh_layout.r()
        }
        // First load at setup passes false, while a pull-to-refresh in onRefresh passes true.
        presenter.refresh(false)

        // EventBus throws if a subscriber registers twice, so the check keeps a repeated init from
        // failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPage(holder: PositionHolder) {
        // Only a holder whose position equals 9 reloads this list; any other position is ignored.
        if (holder.position == 9) {
            presenter.refresh(false)
        }
    }

    override fun finishRefresh(success: Boolean) {
        // The synthetic view lookup can be null once the view is gone, so presenter callbacks that
        // arrive late do nothing.
        if (refresh_layout != null) {
            refresh_layout.B(success)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh(true)
    }


    override fun finishLoadMore(success: Boolean) {
        // Cleared whether or not the load succeeded, so a failed page can be retried on the next
        // scroll. If this runs after setNoMoreData(true), the guard ends up false.
        noMoreData = false
        if (refresh_layout != null) {
            refresh_layout.w(success)
        }
    }

    override fun showLoading() {
        // The cast below requires the loading drawable to be an AnimationDrawable; any other type
        // throws ClassCastException.
        iv_rv_support.setImageResource(R.drawable.loading)
        (iv_rv_support.drawable as AnimationDrawable).start()
        tv_rv_support.setText(com.renleria.base.R.string.loading)
    }

    override fun showError() {
        // The icon depends on connectivity at the moment of the error: one image with a
        // connection, another without.
        iv_rv_support.setImageResource(
            if (NetworkUtils.isNetworkConnected(mActivity)) R.mipmap.ic_service_exception else R.mipmap.ic_not_network
        )
        tv_rv_support.text = ""
        // Shows the retry button, whose click handler is set in init.
        btn_refresh.visibility = View.VISIBLE
    }


    override fun setNoMoreData(noMoreData: Boolean) {
        // Passing true blocks further page loads until finishLoadMore clears the guard.
        this.noMoreData = noMoreData
        if (refresh_layout != null) {
            refresh_layout.L(noMoreData)
        }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Uses the same guard as the scroll listener, but does not set it, so it can request a
        // page only while no scroll-triggered load is pending.
        if (!noMoreData) {
            presenter.loadNews(false, false)
        }
    }

    override fun showToast(msg: String) {
        val toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT)
        // The toast shows 104dp below the top.
        toast.setGravity(Gravity.TOP, 0, UIHelper.dp2px(mActivity, 104f))
        toast.show()
    }
}
