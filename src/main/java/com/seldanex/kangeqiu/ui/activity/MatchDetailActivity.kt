/*
 * Shows football data in three fragments (points, player, team) that are stacked in one container
 * and switched by hiding and showing them. initData reads the "channel" and "id" extras, sets the
 * presenter to year 1 and the channel type, adds all three fragments and leaves only points
 * visible. Selecting a tab passes its index to the presenter as the category, shows the matching
 * fragment and reloads its data. initView fills the toolbar from the "title" extra and the logo
 * from the "logo" extra, and a tap on the time row asks the presenter for a date window.
 */
package com.seldanex.kangeqiu.ui.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.seldanex.kangeqiu.base.BaseDataFragment
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.mvp.presenter.SeasonPickerPresenter
import com.seldanex.kangeqiu.ui.fragment.GameDataFootballPlayerFragment
import com.seldanex.kangeqiu.ui.fragment.GameDataFootballPointsFragment
import com.seldanex.kangeqiu.ui.fragment.GameDataFootballTeamFragment
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.flyco.tablayout.listener.OnTabSelectListener
import com.gyf.immersionbar.ImmersionBar
import com.ph.freelive.R
import kotlinx.android.synthetic.main.activity_match_detail.*
import app.view.ErrorTextView

class MatchDetailActivity : BaseMVPActivity<SeasonPickerPresenter>(), ErrorTextView {
    /**
     * These stay null until initData creates them, which is why every use goes through a safe
     * call.
     */
    private var playerFragment: BaseDataFragment<*>? = null
    private var pointsFragment: BaseDataFragment<*>? = null
    private var teamFragment: BaseDataFragment<*>? = null

    /**
     * Both default to 0 when the intent lacks the extra.
     */
    private var channel: Int = 0
    private var matchId: Int = 0

    override fun injectComponent() {
        activityComponent.inject(this)
    }

    /**
     * Any text, null included, is written into the time label.
     */
    override fun showErrorText(text: String?) {
        tv_data_football_time.text = text
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_match_detail
    }

    override fun initData() {
        channel = intent.getIntExtra("channel", 0)
        matchId = intent.getIntExtra("id", 0)

        // Year 1 is also passed as the first argument of each fragment's newInstance.
        presenter.setYear(1)
        presenter.setType(channel)

        pointsFragment = GameDataFootballPointsFragment.newInstance(1, channel, matchId)
        playerFragment = GameDataFootballPlayerFragment.newInstance(1, channel, matchId)
        teamFragment = GameDataFootballTeamFragment.newInstance(1, channel, matchId)
        tabLayout.setTabData(resources.getStringArray(R.array.tab_data_football))

        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // The tags "points", "player" and "team" identify each fragment in the manager.
        pointsFragment?.also {
            transaction.add(R.id.fl_data_football_container, it, "points")
        }
        playerFragment?.also {
            transaction.add(R.id.fl_data_football_container, it, "player")
        }
        teamFragment?.also {
            transaction.add(R.id.fl_data_football_container, it, "team")
        }
        // The initial visibility matches tab 0, so only points is shown.
        pointsFragment?.also { transaction.show(it) }
        playerFragment?.also { transaction.hide(it) }
        teamFragment?.also { transaction.hide(it) }
        // commitAllowingStateLoss does not throw after state is saved, but the change can be lost
        // if the activity is restored.
        transaction.commitAllowingStateLoss()

        tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // The category is the tab position: 0 is points, 1 is player and 2 is team.
                presenter.setCategory(position)
                // Every fragment is hidden first so at most one is visible; a position outside 0
                // to 2 would leave all of them hidden.
                val ft2 = manager.beginTransaction()
                pointsFragment?.also { ft2.hide(it) }
                playerFragment?.also { ft2.hide(it) }
                teamFragment?.also { ft2.hide(it) }

                when (position) {
                    0 -> pointsFragment?.also {
                        ft2.show(it)
                        // initData runs on every selection, so switching back to a tab reloads its
                        // data.
                        it.initData()
                    }
                    1 -> playerFragment?.also {
                        ft2.show(it)
                        it.initData()
                    }
                    2 -> teamFragment?.also {
                        ft2.show(it)
                        it.initData()
                    }
                    else -> {

                    }
                }
                ft2.commitAllowingStateLoss()
            }

            // Reselecting the current tab does nothing.
            override fun onTabReselect(position: Int) {

            }
        })
    }

    /**
     * This uses a primary-colored status bar with light icons, and keyboardEnable lets content
     * adjust when the keyboard opens.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(com.renleria.base.R.color.colorPrimary)
                .keyboardEnable(true)
                .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        initToolbar(intent.getStringExtra("title"))
        initToolbarColor(ContextCompat.getColor(this, com.renleria.base.R.color.colorPrimary), ContextCompat.getColor(this, R.color.white))
        initNavigationIcon(R.mipmap.ic_white_back)

        ImageLoader2.loadImage(mActivity, iv_logo, intent.getStringExtra("logo"))
    }

    /**
     * ButterKnife binds this handler, and it only handles ll_data_time, passing the clicked view
     * to the presenter.
     */
    @OnClick(R.id.ll_data_time)
    fun onClick(view: View) {
        when (view.id) {
            R.id.ll_data_time -> presenter.showDateWindow(view)
        }
    }

}
