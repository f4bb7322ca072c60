/*
 * Shows a library of football matches as tabs, one page per match returned by the presenter.
 * initData shows a loading animation and asks the presenter for hot matches. The presenter then
 * calls showMatches or showMatchEmpty. showMatches hides the status layout and builds a pager
 * whose tab titles are the match names. The empty view offers a refresh button that repeats the
 * same load.
 */
package com.seldanex.kangeqiu.ui.activity

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager.widget.ViewPager
import app.view.MatchListView
import com.renleria.base.adapter.BaseViewPagerAdapter
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.bean.MatchBean
import com.seldanex.kangeqiu.mvp.presenter.HotMatchPresenter
import com.seldanex.kangeqiu.ui.fragment.MatchDetailFragment
import com.seldanex.kangeqiu.ui.fragment.MatchDetailFragment2
import com.seldanex.kangeqiu.utils.NetworkUtils
import com.ph.freelive.R
import kotlinx.android.synthetic.main.activity_football_match_library.*

class FootballMatchLibraryActivity : BaseMVPActivity<HotMatchPresenter>(), MatchListView {
    override fun injectComponent() {
        activityComponent.inject(this)
    }

    // initData shows the loading state before the request starts, so the status layout stays
    // visible until showMatches hides it.
    override fun initData() {
        showMatchLoading()
        presenter.loadHotMatches()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_football_match_library
    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar(getString(R.string.football_match_library))
        initToolbarColor(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.colorText))
        initNavigationIcon(R.mipmap.ic_nav_back)

        // The padding is given in raw pixels, not dp, so its visible size changes with screen
        // density.
        matchList.setPadding(34, 0, 34, 0)
        val layoutManager = GridLayoutManager(mActivity, 5)
        matchList.layoutManager = layoutManager
        // The presenter attaches its own adapter to the five-column grid.
        presenter.attachAdapter(matchList)
    }

    // 显示空数据
    override fun showMatchEmpty() {
        layout_rv_support.visibility = View.VISIBLE
        // The exception image is shown when the network is reachable, and the no-network image
        // when it is not. The text is cleared in both cases.
        iv_rv_support.setImageResource(if (NetworkUtils.isNetworkAvailable(mActivity)) R.mipmap.ic_service_exception else R.mipmap.ic_not_network)
        tv_rv_support.text = null
        btn_refresh.visibility = View.VISIBLE
        // The refresh button reloads directly, without switching back to the loading state first.
        btn_refresh.setOnClickListener { presenter.loadHotMatches() }
    }

    // 显示加载中
    override fun showMatchLoading() {
        layout_rv_support.visibility = View.VISIBLE
        iv_rv_support.setImageResource(R.drawable.loading)
        // The cast assumes R.drawable.loading inflates to an AnimationDrawable; any other drawable
        // type would throw here.
        val anim = iv_rv_support.drawable as AnimationDrawable
        anim.start()
    }

    override fun showMatches(matches: List<MatchBean>?) {
        layout_rv_support.visibility = View.GONE


        // names gets one entry per match, and fragments gets at most one per match, so tab titles
        // and pages line up by index.
        var fragments = ArrayList<Fragment>()
        var names: ArrayList<String> = ArrayList()

        matches?.let {
            for (i in it.indices) {
                names.add(matches[i].name.toString())
                // A match with non-null countries gets MatchDetailFragment. Otherwise the first
                // fragment is null and MatchDetailFragment2 is created, so exactly one of the two
                // branches builds a fragment.
                val matchDetailFragment: BasePresenterFragment<*>? = if (matches[i].countries != null) {
                    MatchDetailFragment.newInstance(matches[i])
                } else null
                val matchDetailFragment2: BasePresenterFragment<*>? = if (matchDetailFragment == null) {
                    MatchDetailFragment2.newInstance(matches[i])
                } else {
                    null
                }
                if (matchDetailFragment2 != null) {
                    fragments.add(matchDetailFragment2)
                } else if (matchDetailFragment != null) {
                    fragments.add(matchDetailFragment)
                }
            }
        }
        // When matches is null, the adapter and the tab strip are both built from empty lists.
        viewPager.adapter = BaseViewPagerAdapter(supportFragmentManager, fragments)
        // A new listener is added on every call to showMatches. It does nothing, because
        // EmptyPageChangeListener has empty bodies.
        viewPager.addOnPageChangeListener(EmptyPageChangeListener())
        tabLayout.setViewPager(viewPager, names.toTypedArray())
    }

    // EmptyPageChangeListener implements all three ViewPager callbacks as no-ops.
    class EmptyPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageSelected(position: Int) {

        }
    }
}
