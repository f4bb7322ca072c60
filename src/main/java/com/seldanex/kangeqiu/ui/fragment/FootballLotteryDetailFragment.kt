/*
 * Shows one paged list of football lottery matches for the category and filter type in its
 * arguments. The presenter owns the data and the adapter, and this fragment reacts to scrolling
 * and view callbacks. init must run after injection in initView. It reads the arguments, wires the
 * list, the scroll listener, the filter button and the today shortcut, and registers on EventBus,
 * which onDestroy undoes. Loading starts from init when the page is already visible, or later from
 * setUserVisibleHint. Scrolling near either end asks the presenter for more entries, and for type
 * 0 the filter button hides while moving down and returns through FilterShowHandler.
 */
package com.seldanex.kangeqiu.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.NoNetworkEvent
import app.model.PositionHolder
import app.view.MatchFilterView
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.mvp.presenter.FootballLotteryPresenter
import com.seldanex.kangeqiu.ui.activity.MatchFilterActivity
import com.seldanex.kangeqiu.utils.NetworkUtils
import com.ph.freelive.R
import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.b.b
import com.scwang.smartrefresh.layout.b.d_2
import kotlinx.android.synthetic.main.fragment_football_lottery_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FootballLotteryDetailFragment : BasePresenterFragment<FootballLotteryPresenter>(), MatchFilterView, b, d_2 {


    /**
     * -1 means the arguments have not been read yet, and setUserVisibleHint checks for it so it
     * never loads before init has set the real category.
     */
    private var type = -1
    private var lotteryType = 0
    /**
     * Adapter index of today's entry, set only through setFilterRange. It decides whether tv_today
     * is shown and where its click scrolls.
     */
    private var todayPosition = 0

    private var handler: FilterShowHandler? = null

    /**
     * Keeps the last visibility hint because the hint can arrive before init, so init knows
     * whether it must start loading itself.
     */
    private var userVisible = false

    override fun getLayout() = R.layout.fragment_football_lottery_detail

    override fun initView() {
        fragmentComponent.inject(this)
    }

    override fun init() {
        handler = FilterShowHandler()
        arguments?.let {
            type = it.getInt("type")
            lotteryType = it.getInt("lotteryType")
        }

        // Covers a visibility hint that came while type was still -1 and therefore loaded nothing.
        if (userVisible) {
            presenter.filterByCategory(type)
        }

        srl_game_list.N(this)
        srl_game_list.M(this)

        rv_empty_support.setEmptyView(layout_rv_support)
        rv_empty_support.layoutManager = LinearLayoutManager(mActivity)
        rv_empty_support.addItemDecoration(
            com.oushangfeng.pinnedsectionitemdecoration.a.b(10)
                .g()
        )
        rv_empty_support.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Every state change cancels a pending reshow, so only the last change to idle
                // schedules one, and the button comes back one second after the list settles.
                if (type == 0) {
                    handler?.removeMessages(0)

                    // Show the filter button again one second after scrolling stops
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        handler?.sendEmptyMessageDelayed(0, 1000)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                (recyclerView.layoutManager as LinearLayoutManager?)?.let {
                    val firstVisibleItemPosition = it.findFirstVisibleItemPosition()
                    val lastVisibleItemPosition = it.findLastVisibleItemPosition()
                    // Scrolling up with one of the first five items in view asks for newer
                    // entries, and this can fire on many scroll events in a row.
                    if (firstVisibleItemPosition < 5 && dy < 0) {
                        presenter?.loadNewer()
                    }
                    val adapter = rv_empty_support.adapter
                    if (adapter != null) {
                        // Example: with 20 items, seeing index 19 while moving down (dy > 0) calls
                        // loadMore.
                        if (lastVisibleItemPosition >= adapter.itemCount - 1 && dy > 0) {
                            presenter?.loadMore()
                        }
                    }
                    // Example: with todayPosition 12 and items 3 to 10 visible, last < 12 holds
                    // and the shortcut appears. With items 8 to 15 visible it hides.
                    if (firstVisibleItemPosition > todayPosition || lastVisibleItemPosition < todayPosition) {
                        tv_today.visibility = View.VISIBLE
                    } else {
                        tv_today.visibility = View.GONE
                    }
                }
                if (type == 0) {
                    if (dy > 0) {
                        iv_filter?.visibility = View.GONE
                    } else {
                        iv_filter?.visibility = View.VISIBLE
                    }
                }

                super.onScrolled(recyclerView, dx, dy)
            }
        })

        presenter.bindRecyclerView(rv_empty_support)

        iv_filter?.setOnClickListener {
            val intent = Intent(activity, MatchFilterActivity::class.java)
            intent.putExtra("isShowAll", true)
            intent.putExtra("lotteryType", lotteryType)
            // For lotteryType 2 the filter screen receives position 1.
            intent.putExtra("position", lotteryType-1)
            // Request code 1 is the one matched in onActivityResult.
            startActivityForResult(intent, 1)
        }

        tv_today.setOnClickListener {
            // Puts today's row 35 dp below the top, and through setFilterRange also stores it
            // again as todayPosition.
            setFilterRange(todayPosition, UIHelper.dp2px(mActivity, 35f))
        }
        // The check avoids a second register when init runs again for a recreated view, since the
        // instance stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * W0 calls loadNewer and w0 calls loadMore, the same presenter calls the scroll listener makes
     * near the ends of the list.
     */
    override fun W0(refreshLayout: j) {
        presenter.loadNewer()
    }

    override fun w0(refreshLayout: j) {
        presenter.loadMore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    data?.let {
                        val ids = it.getStringExtra("id")
                        // Only a non-empty id string is forwarded, so a cancelled filter screen or
                        // an empty result leaves the current list as it is.
                        if (!ids.isNullOrEmpty()) {
                            presenter?.filterByTags(ids)
                        }
                    }
                }
            }
        }
    }

    override fun showFilterLoading() {
        iv_rv_support?.setImageResource(R.mipmap.page_kong)
        tv_rv_support?.setText(R.string.empty)
        tv_rv_support?.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTextHint))
    }

    override fun hideFilterLoading() {
        iv_rv_support?.setImageResource(R.drawable.loading)
        iv_rv_support?.let {
            (it.drawable as AnimationDrawable).start()
        }
        tv_rv_support?.setText(com.renleria.base.R.string.loading)
    }

    /**
     * Turns the support view into an error state with a retry button that reloads the current
     * category. Without a network it also posts NoNetworkEvent to other subscribers.
     */
    override fun showFilter() {
        layout_rv_support?.visibility = View.VISIBLE
        tv_rv_support?.text = null
        btn_refresh?.visibility = View.VISIBLE
        btn_refresh?.setOnClickListener {
            presenter?.filterByCategory(type)
        }
        if (NetworkUtils.isNetworkAvailable(mActivity)) {
            iv_rv_support?.setImageResource(R.mipmap.ic_service_exception)
        } else {
            iv_rv_support?.setImageResource(R.mipmap.ic_not_network)
            EventBus.getDefault().post(NoNetworkEvent())
        }
    }

    override fun setFilterTitle(title: String) {
        toast(title)
    }

    override fun setFilterVisible(isVisible: Boolean) {
        srl_game_list?.L(isVisible)
    }

    override fun setFilterChecked(isChecked: Boolean) {
        srl_game_list?.w(isChecked)
    }

    override fun setFilterEnabled(isEnabled: Boolean) {
        srl_game_list?.B(isEnabled)
    }

    /**
     * endPosition is used as a pixel offset from the top, not as an item index.
     */
    override fun setFilterRange(startPosition: Int, endPosition: Int) {
        todayPosition = startPosition
        (rv_empty_support?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            startPosition,
            endPosition
        )
    }

    override fun resetFilter() {
        if (type == 0) {
            iv_filter?.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        this.userVisible = isVisibleToUser
        super.setUserVisibleHint(isVisibleToUser)
        if (this.userVisible) {
            // type != -1 means init has already read the arguments, so the category is real.
            if (presenter != null && type != -1)
                presenter.filterByCategory(this.type)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPage(holder: PositionHolder) {
        // Only holder position 9 triggers a reload of this page.
        if (holder.position == 9) {
            presenter.refresh()
        }
    }

    /**
     * Receives message 0, posted with a delay by the scroll listener, and shows the filter button
     * again.
     */
    inner class FilterShowHandler : Handler() {
        override fun handleMessage(msg: Message) {
            iv_filter?.visibility = View.VISIBLE
        }
    }

    companion object {
        /**
         * init reads these values back under the same keys.
         */
        fun newInstance(type: Int, lotteryType: Int): FootballLotteryDetailFragment {
            val fragment = FootballLotteryDetailFragment()
            val args = Bundle()
            args.putInt("type", type)
            args.putInt("lotteryType", lotteryType)
            fragment.arguments = args
            return fragment
        }
    }
}
