/*
 * Shows match filter pages in a ViewPager with a tab strip, configured from intent extras.
 * initData reads the extras, picks the tab titles and builds one MatchFilterFragment per tab, or a
 * single page when not showing all. It then binds the pager to the tab strip and opens the page
 * stored in position. A page-change listener keeps the tab text styles, the toolbar title and
 * position in step with the visible page.
 */
package com.seldanex.kangeqiu.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.renleria.base.adapter.BaseViewPagerAdapter
import com.renleria.base.base.BaseActivity
import com.seldanex.kangeqiu.ui.fragment.MatchFilterFragment
import com.seldanex.kangeqiu.utils.ClipboardHelper
import com.flyco.tablayout.listener.OnTabSelectListener
import com.ph.freelive.R
import kotlinx.android.synthetic.main.activity_match_filter.*

class MatchFilterActivity : BaseActivity() {
    /**
     * 显示全部（足球、篮球、综合）
     */
    private var showAll = false
    /**
     * filterType
     */
    private var type: Int = 0
    // Nonzero selects the lottery tab titles and the lottery filter values passed to each page.
    // Zero selects the plain match filter tabs.
    private var lotteryType:Int = 0
    /**
     * viewpager 当前位置
     */
    private var position: Int = 0

    // Each call reapplies the whole toolbar setup: title, white background with text colour, and
    // the back icon.
    fun setToolbarTitle(title: String) {
        initToolbar(title)
        initToolbarColor(
                ContextCompat.getColor(this, R.color.white),
                ContextCompat.getColor(this, R.color.colorText)
        )
        initNavigationIcon(R.mipmap.ic_nav_back)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_match_filter
    }

    override fun initData() {
        intent?.let {
            showAll = it.getBooleanExtra("isShowAll",false)
            /**
             *  1 足球  2 篮球
             */
            type = it.getIntExtra("type", 0)
            lotteryType = it.getIntExtra("lotteryType",0)
            position = it.getIntExtra("position", 0)
        }
        /**
         * 添加ViewPage
         */
        val arrayType = if (showAll) {
            // When showing all, lotteryType decides which string array names the tabs. That array
            // also fixes the page count.
            if(lotteryType != 0){
                resources.getStringArray(R.array.tab_football_lottery)
            }else{
                resources.getStringArray(R.array.tab_match_filter_type)
            }

        } else {
            // A one-element title array keeps the tab strip bindable even though the strip is
            // hidden in this case.
            arrayOf("default")
        }
        val fragments = mutableListOf<Fragment>()
        if(showAll){
            val resId = resources.getIntArray(R.array.tab_football_lottery_filter_type)
            for(i in arrayType.indices){
                val mfs = if(lotteryType != 0){
                    // Pairs tab i with element i of the int array, so that array must have at
                    // least as many entries as the title array. For example, three titles read
                    // resId[0] to resId[2].
                    MatchFilterFragment.newInstance(i, resId[i])
                }else{
                    // In this branch lotteryType is always 0, so each page gets only its index.
                    MatchFilterFragment.newInstance(i, lotteryType)
                }
                fragments.add(mfs)
            }
        }else{
            // The single page uses the type extra rather than an index.
            fragments.add(MatchFilterFragment.newInstance(type, lotteryType))
            stl_ball_type.visibility = View.GONE//单个的时候隐藏滑动控件
            /**
             * 1 足球  2 篮球
             */
            when (type) {
                // A type other than 1 or 2 leaves the title set by initView.
                1 -> setToolbarTitle(getString(R.string.match_filter_football))
                2 -> setToolbarTitle(getString(R.string.match_filter_basketball))
            }
        }

        vp_match.adapter = BaseViewPagerAdapter(supportFragmentManager, fragments)
        vp_match.addOnPageChangeListener(object: ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(selected: Int) {
                // Makes the selected tab 17sp with style flag 1, and every other tab 14sp with
                // flag 0.
                for (index in 0 until stl_ball_type.tabCount) {
                    if (selected == index) {
                        ClipboardHelper.setTabTextStyle(mActivity, stl_ball_type.getTitleView(index), com.renleria.base.R.dimen.text_17sp, 1)
                    } else {
                        ClipboardHelper.setTabTextStyle(mActivity, stl_ball_type.getTitleView(index), com.renleria.base.R.dimen.text_14sp, 0)
                    }
                }
                //只有显示全部且非彩票时才按页切换标题
                if(lotteryType == 0 && showAll){
                    when(selected){
                        0 -> setToolbarTitle(getString(R.string.match_filter))
                        1 ->  setToolbarTitle(getString(R.string.match_filter_football))
                        2 -> setToolbarTitle(getString(R.string.match_filter_basketball))
                    }
                }

                // Remembers the page so that the field matches what the user sees.
                position = selected

            }
        })

        //绑定tablayout
        stl_ball_type.setViewPager(vp_match, arrayType)
        // Starts on the page given by the position extra, or page 0 if the extra is absent.
        stl_ball_type.setCurrentTab(position)
        stl_ball_type.setOnTabSelectListener(object: OnTabSelectListener{
            override fun onTabReselect(pos: Int) {
                // Tapping the current tab sets the same page again.
                vp_match.currentItem = pos
            }

            override fun onTabSelect(pos: Int) {
                vp_match.currentItem = pos
            }
        })
        // Gives the starting tab the selected style directly, because the page listener only
        // restyles tabs when it receives a page-selected event.
        ClipboardHelper.setTabTextStyle(mActivity, stl_ball_type.getTitleView(position),
                com.renleria.base.R.dimen.text_17sp, 1)
    }

    override fun initView(bundle: Bundle?) {
        setToolbarTitle(getString(R.string.match_filter))
    }
}
