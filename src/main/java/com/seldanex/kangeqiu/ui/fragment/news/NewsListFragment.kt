/*
 * Shows a paged news list for one tag, passed as a serialized NewsTagBean under "bean", and loads
 * the tag's h5Url into a web view when that value is not empty. The presenter holds the adapter.
 * init gives it the tag and calls refresh(false), pull-to-refresh calls refresh(true), and both
 * the scroll listener and the load-more callback call loadNews(false, false). The loadingMore flag
 * is shared by those two triggers and by the presenter's callbacks, so a second next-page request
 * is held back while one is pending. Results come back through showLoading, showNetworkError,
 * finishRefresh, finishLoadMore and setNoMoreData.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import android.graphics.drawable.AnimationDrawable
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.mvp.contract.view.news.NewsListView
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.bean.NewsTagBean
import com.seldanex.kangeqiu.mvp.presenter.news.NewsPresenter
import com.seldanex.kangeqiu.utils.NetworkUtils
import com.ph.freelive.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_list.*

class NewsListFragment : BasePresenterFragment<NewsPresenter>(), NewsListView,OnRefreshListener,OnLoadMoreListener {

    // Prevents asking for the same next page twice. It is set when a scroll triggers a load and
    // cleared by finishLoadMore or setNoMoreData.
    private var loadingMore = false

    override fun initView() {
        fragmentComponent.inject(this)
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(mActivity)
        with(rv_empty_support) {
            setEmptyView(layout_rv_support)
            setLayoutManager(layoutManager)
            setAdapter(presenter.adapter)
        }
        // Load the next page when scrolling down near the end of the list
        rv_empty_support.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView,
                           dx: Int,
                           dy: Int) {
                val lastItemPosition = layoutManager.findLastVisibleItemPosition()
                val adapter = rv_empty_support.getAdapter()
                // Fires once the last visible position is within five of the end during a downward
                // scroll. With 20 items, position 15 or later qualifies (20 - 5 = 15). With no
                // adapter the threshold is 0, so any downward scroll qualifies.
                if (lastItemPosition >= (adapter?.itemCount?.minus(5) ?: 0) && dy > 0 && !loadingMore) {
                    presenter.loadNews(false, false)
                    // The guard above requires false, so this always sets true until
                    // finishLoadMore clears it or setNoMoreData overwrites it.
                    loadingMore = !loadingMore
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun getLayout() = R.layout.fragment_list

    override fun init() {
        val newsTagBean = arguments?.getSerializable("bean") as NewsTagBean
        presenter.setNewsTag(newsTagBean)
        initRecyclerView()
        with(refresh_layout) {
            setOnRefreshListener(this@NewsListFragment)
            setOnLoadMoreListener(this@NewsListFragment)
        }
        btn_refresh.setOnClickListener {
            refresh_layout.r()
        }

        presenter.refresh(false)
        val h5Url = newsTagBean.h5Url
        // The list loads first either way; the web view is shown only for tags with a non-empty
        // h5Url.
        if (h5Url!!.isNotEmpty()) {
            with(web_view) {
                visibility = View.VISIBLE
                loadUrl(newsTagBean.h5Url)
            }
        } else {
            web_view.visibility = View.GONE
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.refresh(true)
    }

    override fun showToast(msg: String) {
        val toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT)
        // Shown at the top, pushed down by 104 dp converted to pixels for the screen's density.
        toast.setGravity(Gravity.TOP, 0, UIHelper.dp2px(mActivity, 104f))
        toast.show()
    }

    override fun showLoading() {
        iv_rv_support?.setImageResource(R.drawable.loading)
        // The cast expects the loading drawable to be an animation list; such a drawable stays on
        // its first frame until start is called.
        val animationDrawable = iv_rv_support.drawable as AnimationDrawable
        animationDrawable.start()
        tv_rv_support?.setText(com.renleria.base.R.string.loading)
    }

    override fun showNetworkError() {
        // When the device is connected, the failure is shown as a service error, otherwise as no
        // network. The text is cleared and the refresh button is shown.
        iv_rv_support?.setImageResource(if (NetworkUtils.isNetworkConnected(mActivity))
            R.mipmap.ic_service_exception
        else
            R.mipmap.ic_not_network)
        tv_rv_support?.setText("")
        btn_refresh?.visibility = View.VISIBLE
    }

    override fun finishRefresh(success: Boolean) {
        refresh_layout?.B(success)
    }

    override fun setNoMoreData(noMoreData: Boolean) {
        // The flag is shared with both load triggers: true keeps them blocked and false lets them
        // fire again.
        loadingMore = noMoreData
        refresh_layout?.L(noMoreData)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Skipped while the scroll listener's request is pending, so the two triggers do not
        // request the same page twice.
        if (!loadingMore) {
            presenter.loadNews(false, false)
        }
    }

    override fun finishLoadMore(success: Boolean) {
        // Clearing the flag first lets the scroll trigger fire again, whether or not the page
        // loaded.
        loadingMore = false
        refresh_layout?.w(success)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
