/*
 * Hosts the football lottery tabs by building one FootballLotteryDetailFragment per tab title from
 * three parallel resource arrays. It keeps the ViewPager and the tab strip in sync in both
 * directions. A sticky IndexHolder with index 10 opens the second tab at start. onDestroyView
 * removes that sticky event and puts both widgets back on the first tab, so a later visit starts
 * from tab 0 unless a new event is posted.
 */
package com.seldanex.kangeqiu.ui.fragment

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.model.IndexHolder
import com.renleria.base.adapter.BaseViewPagerAdapter
import com.renleria.base.base.BaseView
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.mvp.presenter.NoOpApiPresenter
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ph.freelive.R
import kotlinx.android.synthetic.main.fragment_football_lottery.*
import org.greenrobot.eventbus.EventBus

class FootballLotteryFragment : BasePresenterFragment<NoOpApiPresenter>(), BaseView {

    override fun getLayout() = R.layout.fragment_football_lottery

    override fun initView() {
        fragmentComponent.inject(this)
    }

    override fun init() {
        val fragments = ArrayList<Fragment>()
        val tabs = resources.getStringArray(R.array.tab_football_lottery)
        val ids = resources.getIntArray(R.array.tab_football_lottery_type)
        val filterIds = resources.getIntArray(R.array.tab_football_lottery_filter_type)
        // ids and filterIds are indexed by tab position, so both arrays need at least as many
        // entries as there are tabs. For example, tab 0 gets type ids[0] and lotteryType
        // filterIds[0].
        for (pos in tabs.indices) {
            fragments.add(FootballLotteryDetailFragment.newInstance(ids[pos], filterIds[pos]))
        }
        vp_football_lottery.adapter = BaseViewPagerAdapter(childFragmentManager, fragments)
        vp_football_lottery.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Selecting a page moves the tab indicator, and onTabSelect below moves the pager, so
            // either input keeps the two aligned.
            override fun onPageSelected(position: Int) {
                stl_football_lottery.setCurrentTab(position)
            }
        })
        stl_football_lottery.setTabData(tabs)
        stl_football_lottery.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                vp_football_lottery.currentItem = position
            }

            override fun onTabReselect(position: Int) {
            }
        })

        // The sticky event is read twice, and the null check guards the index read.
        if (EventBus.getDefault().getStickyEvent(IndexHolder::class.java) != null
            && EventBus.getDefault().getStickyEvent(IndexHolder::class.java).index == 10
        ) {
            stl_football_lottery.currentTab = 1
            vp_football_lottery.currentItem = 1
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().removeStickyEvent(IndexHolder::class.java)
        stl_football_lottery.currentTab = 0
        vp_football_lottery.currentItem = 0
    }
    companion object {
        fun newInstance(): FootballLotteryFragment {
            return FootballLotteryFragment()
        }
    }
}
