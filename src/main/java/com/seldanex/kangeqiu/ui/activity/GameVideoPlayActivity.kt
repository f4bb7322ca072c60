/*
 * Hosts the live-video screen for one match: a video player on top, a header with teams, scores
 * and status, and a swipeable set of match tabs below. Launcher puts a match id or a whole Match
 * in the intent; initData reads it and hands the id to the presenter. The presenter then calls
 * back through the VideoAdView methods (showMatch, showMatchCover, showMatchResult, playVideo and
 * the set…Ad methods) to fill the header, build the tabs and drive the player. Leaving a live
 * match that is still playing can hand the stream to FloatingWindowPlayerService instead of simply
 * finishing, subject to the overlay permission and a stored preference.
 */
package com.seldanex.kangeqiu.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.renleria.base.adapter.BaseViewPagerAdapter
import com.renleria.base.helper.DateHelper
import com.renleria.base.helper.RxPermissions
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.base.BaseMVPActivity
import com.seldanex.kangeqiu.bean.Ad
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.bean.SignalBean
import com.seldanex.kangeqiu.db.GreenDaoManager
import com.seldanex.kangeqiu.mvp.presenter.GameVideoPlayPresenter
import com.seldanex.kangeqiu.service.FloatingWindowPlayerService
import com.seldanex.kangeqiu.ui.fragment.ChatFragment
import com.seldanex.kangeqiu.ui.fragment.FootballMatchSituationFragment
import com.seldanex.kangeqiu.ui.fragment.MatchAnalysisFragment
import com.seldanex.kangeqiu.ui.fragment.MatchInformationFragment
import com.seldanex.kangeqiu.ui.fragment.MatchPredictFragment
import com.seldanex.kangeqiu.ui.fragment.MatchSituationFragment
import com.seldanex.kangeqiu.ui.fragment.MatchStatisticFragment
import com.seldanex.kangeqiu.ui.fragment.MatchTeamFragment
import com.seldanex.kangeqiu.ui.fragment.OddsFragment
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.seldanex.kangeqiu.utils.MemberStore
import com.seldanex.kangeqiu.utils.NetworkUtils
import com.seldanex.kangeqiu.widget.OverlayPermissionDialog
import com.dueeeke.videocontroller.StandardVideoController
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener
import com.dueeeke.videoplayer.player.BaseIjkVideoView
import com.dueeeke.videoplayer.player.IjkPlayer
import com.dueeeke.videoplayer.player.PlayerConfig
import com.dueeeke.videoplayer.util.PlayerUtils
import com.gyf.immersionbar.ImmersionBar
import com.ph.freelive.R
import com.tencent.tauth.Tencent

import app.view.VideoAdView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.activity_game_video_play.*

import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textColor

import java.util.ArrayList
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class GameVideoPlayActivity : BaseMVPActivity<GameVideoPlayPresenter>(), VideoAdView {

    /**
     * Reference count of outstanding loads; the loading overlay shows while it is above zero.
     */
    private var loadingCount = 0
    /**
     * Incremented once per second by the timer in initData, but only while the player is in a
     * playback state.
     */
    private var playedSeconds = 0

    /**
     * The fragment fields stay null until buildTabs runs, so any ad delivered before showMatch is
     * dropped by the safe calls in the set…Ad methods.
     */
    private var oddsFragment: OddsFragment? = null
    private var chatFragment: ChatFragment? = null
    private var footballSituationFragment: FootballMatchSituationFragment? = null
    private var matchSituationFragment: MatchSituationFragment? = null
    private var matchTeamFragment: MatchTeamFragment? = null
    private var matchStatisticFragment: MatchStatisticFragment? = null
    private var matchAnalysisFragment: MatchAnalysisFragment? = null
    private var matchInformationFragment: MatchInformationFragment? = null

    private var overlayDialog: OverlayPermissionDialog? = null

    /**
     * Zero means no id came in the intent; initData then falls back to the Match in the "data"
     * extra.
     */
    private var matchId: Int = 0
    private var match: Match? = null
    /**
     * Read from the intent and used once, in setPlayerController, to switch the player to full
     * screen at start.
     */
    private var matchFullScreen = false

    /**
     * Filled in step with the title list by buildTabs, so the fragment at index i belongs to the
     * tab title at index i.
     */
    private val fragmentList: LinkedList<Fragment> = LinkedList()

    override fun getLayoutId(): Int = R.layout.activity_game_video_play

    /**
     * Without a player view the height is guessed from orientation: 210dp in portrait, the full
     * screen height in landscape. With a player, full screen reports the screen height, otherwise
     * the view's measured height.
     */
    override fun getVideoHeight(): Int {
            if (player == null) {
                return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    UIHelper.dp2px(mActivity, 210f)
                } else {
                    UIHelper.getScreenHeight(mActivity)
                }
            } else {
                return if (player.isFullScreen) UIHelper.getScreenHeight(mActivity) else player.height
            }
        }

    override fun initData() {
        val intent = intent

        if (intent != null) {
            // launch(context, match) puts no "matchId" extra, so this yields 0 and the Parcelable
            // branch below runs.
            matchId = intent.getIntExtra("matchId", 0)
            if (matchId == 0) {
                match = intent.getParcelableExtra("data")

                // A missing Match or one with no mid leaves matchId at 0, which is what the
                // presenter then receives.
                matchId = match?.mid ?: 0
                // The header can be drawn at once because the full Match arrived in the intent,
                // before the presenter has loaded anything.
                showMatchHeader(match)
            }

            matchFullScreen = intent.getBooleanExtra("matchFullScreen", false)

            //设置比赛id
            presenter.setMatchId(matchId)
        }

        //获取权限
        presenter.addSubscribe(
            Observable.timer(200, TimeUnit.MILLISECONDS)
                .compose(
                    RxPermissions(mActivity).ensure(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // initCast runs only when both permissions are granted; a refusal simply skips
                    // it.
                    if (it) {
                        presenter.initCast()
                    }
                }
        )

        // counts the seconds the player spends in a playback state
        presenter.addSubscribe(
            Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (player != null) {
                        if (player.isInPlaybackState) {
                            playedSeconds++
                        }
                    }
                }
        )
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.bgShare)
            .keyboardEnable(true)
            .fitsSystemWindows(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        back.setOnClickListener { exitPlayer() }
        // The share button forwards to the presenter with a null argument.
        share.setOnClickListener { presenter.onScreeningClick(null) }
        tv_subscribe.setOnClickListener {
            // Following or unfollowing a match needs a login; without one the login screen opens
            // and nothing is toggled.
            if (MemberStore.isLoggedIn(mActivity)) {
                presenter.toggleCare()
            } else {
                startActivity(Intent(mActivity, LoginActivity::class.java))
            }
        }

        overlayDialog = OverlayPermissionDialog(mActivity)
        overlayDialog?.setTitleText(getString(R.string.open_floating_window_player))
        overlayDialog?.setContentText(getString(R.string.open_floating_window_player_desc))
        // The dialog is built once here and only shown from exitPlayer, when overlay permission is
        // missing.
        overlayDialog?.setNegativeButton(getString(R.string.not_open_for_now)) {
            // Declining is remembered, so exitPlayer later finishes without asking again.
            SPHelper.saveBoolean(mActivity, "windowPlay", false)
            overlayDialog?.dismiss()
            finish()
        }
        overlayDialog?.setPositiveButton(getString(R.string.open_for_now)) {
            overlayDialog?.dismiss()

            // Both Android versions from M upward check canDrawOverlays first and start the
            // floating window directly when allowed; otherwise the settings screen opens with
            // request code 1. From O upward the intent carries no package URI, on M to N it names
            // this package, and below M no permission check is made at all.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Settings.canDrawOverlays(mActivity)) {
                    startFloatingWindow()
                } else {
                    startActivityForResult(
                        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION),
                        1
                    )
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(mActivity)) {
                    startFloatingWindow()
                } else {
                    startActivityForResult(
                        Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + packageName)
                        ), 1
                    )
                }
            } else {
                startFloatingWindow()
            }
        }

        tv_right_team_rank.setOnClickListener {
            // Both rank labels open the same event page; presenter.matchInfo may still be null
            // here, in which case null extras are passed.
            mActivity?.startActivity<MatchDetailActivity>(
                "id" to presenter.matchInfo?.eId,
                "title" to presenter.matchInfo?.eventName,
                "logo" to presenter.matchInfo?.eventLogo
            )
        }

        tv_left_team_rank.setOnClickListener {
            mActivity?.startActivity<MatchDetailActivity>(
                "id" to presenter.matchInfo?.eId,
                "title" to presenter.matchInfo?.eventName,
                "logo" to presenter.matchInfo?.eventLogo
            )
        }
    }

    /**
     * Used only for a Match passed in the intent, drawing the header before any network data; it
     * reads matchTime, whereas showVideoMatchInfo reads matchTimestamp.
     */
    private fun showMatchHeader(match: Match?) {
        if (match == null) return

        // ballType 1 selects the football background; every other value gets the basketball one.
        matchInfoLayout.setBackgroundResource(
            if (match.ballType == 1)
                R.mipmap.bg_video_footb
            else
                R.mipmap.bg_video_basketb
        )
        matchInfoLayout.visibility = View.VISIBLE

        showMatchInfoText(match.matchTime, match.eventName, match.stage)
        updateTeamInfo(match)
        updateScores(match)
    }

    /**
     * Chooses the opening tab from the match status, using the order buildTabs produced. Status 0
     * opens index 2, which is odds when showIndex is 1 and otherwise intelligence or chat. A
     * finished match opens the situation tab for football and the statistic tab (index 1) for
     * basketball. Statuses other than 0, 1, 2 and 11 leave the tab untouched.
     */
    private fun selectTabForStatus(i: Int, isFootball: Boolean, hasNews: Boolean) {
        when (i) {
            0 -> {
                //未开赛
                tabLayout.currentTab = 2
            }
            2 -> {
                //已完场
                if (isFootball) {
                    tabLayout.currentTab = 0
                    // setUserVisibleHint(true) is pushed by hand on the fragment now shown,
                    // besides moving the tab.
                    footballSituationFragment?.setUserVisibleHint(true)
                } else {
                    tabLayout.currentTab = 1
                    matchStatisticFragment?.setUserVisibleHint(true)
                }
            }
            1, 11 -> {
                //进行中
                if (!isFootball) {
                    tabLayout.currentTab = 0
                    matchSituationFragment?.setUserVisibleHint(true)
                } else {
                    tabLayout.currentTab = 0
                    footballSituationFragment?.setUserVisibleHint(true)
                }
            }
        }
    }

    /**
     * Appends titles and fragments in parallel, so every titles.add is paired with one
     * fragmentList add. Situation, statistic, team and chat fragments are all created for every
     * match, even those not added, so the ad setters always have a target once this has run.
     */
    private fun buildTabs(
        titles: ArrayList<String>,
        match: Match,
        isFootball: Boolean,
        hasNews: Boolean
    ) {
        footballSituationFragment = FootballMatchSituationFragment.newInstance(match)
        matchSituationFragment = MatchSituationFragment.newInstance(match)
        chatFragment = ChatFragment.newInstance(match.mid, match.matchTime)

        matchStatisticFragment = MatchStatisticFragment.newInstance(match)
        matchTeamFragment = MatchTeamFragment.newInstance(
            match.mid,
            match.homeTeam?.logo,
            match.awayTeam?.logo,
            match.homeTeam?.name,
            match.awayTeam?.name
        )

        // Status 0 gives [team or situation, analysis, odds?, prediction?, intelligence?, chat].
        // Statuses 1, 2 and 11 give [situation, team or statistic, analysis, odds?, prediction?,
        // intelligence?, chat]. The odds and prediction tabs exist only when showIndex is 1, the
        // intelligence tab only when the match has intelligence (infor).
        when (match.status) {
            0 -> {
                if (isFootball) {
                    titles.add(getString(R.string.game_team_battle_array))
                    matchTeamFragment?.let { fragmentList.add(it) }
                } else {
                    titles.add(getString(R.string.game_match_situation))
                    matchSituationFragment?.let { fragmentList.add(it) }
                }
            }
            // Any other status value gets no first tab, so the list starts with analysis.
            1, 2, 11 -> {
                //进行中、已结束
                titles.add(getString(R.string.game_match_situation))

                val fragment = when {
                    isFootball -> footballSituationFragment
                    else -> matchSituationFragment
                }
                fragment?.let {
                    fragmentList.add(it)
                }

                if (isFootball) {
                    titles.add(getString(R.string.game_team_battle_array))
                    matchTeamFragment?.let { fragmentList.add(it) }
                } else {
                    titles.add(getString(R.string.game_statistic))
                    matchStatisticFragment?.let { fragmentList.add(it) }
                }
            }
        }

        titles.add(getString(R.string.game_analysis))
        // Analysis is added for every status, after whatever the when block added.
        matchAnalysisFragment = MatchAnalysisFragment.newInstance(
            match.mid,
            isFootball,
            match.homeTeam?.name,
            match.awayTeam?.name,
            match.homeTeam?.logo,
            match.awayTeam?.logo
        ).also { fragmentList.add(it) }

        if (match.showIndex == 1) {
            oddsFragment = OddsFragment.newInstance(
                match.mid,
                match.matchId,
                if (isFootball) "matchFootball" else "matchBasketball"
            )
            titles.add(getString(R.string.game_odds))
            oddsFragment?.let { fragmentList.add(it) }
            titles.add(getString(R.string.game_predict))
            // The prediction tab is not kept in a field, so no ad setter reaches it.
            fragmentList.add(MatchPredictFragment().apply {
                arguments = Bundle().apply { putInt("matchId", match.mid) }
            })
        }
        if (match.showIntelligence()) {
            titles.add(getString(R.string.game_intelligence))
            matchInformationFragment = MatchInformationFragment().apply {
                arguments = Bundle().apply {
                    putInt("matchId", match.mid)
                    putBoolean("matchIsFootball", isFootball)
                    putString("matchHomeName", match.homeTeam?.name)
                    putString("matchVisitingName", match.awayTeam?.name)
                }
            }.also { fragmentList.add(it) }
        }
        titles.add(getString(R.string.game_chat))
        // Chat is always last, so its index equals the number of tabs before it.
        chatFragment?.let { fragmentList.add(it) }

    }

    /**
     * Hands playback to the service with the presenter's current signal URL, which may be null,
     * then finishes this screen. The floating window therefore replaces this activity rather than
     * running beside it.
     */
    private fun startFloatingWindow() {
        val intent = Intent(mActivity, FloatingWindowPlayerService::class.java)
        intent.putExtra("matchType", 0)
        intent.putExtra("matchId", matchId)
        intent.putExtra("matchPlayUrl", presenter.signal?.url)

        mActivity.startService(intent)
        mActivity.finish()
    }

    private fun showMatchInfoText(matchTime: Long, eventName: String?, stage: String?) {
        //matchTime 10位 Unix时间戳
        val timeStr = DateHelper.dateFormat(matchTime * 1000, "d MMM HH:mm") + " "
        val matchInfoStr = "$timeStr$eventName $stage"
        matchInfo.text = matchInfoStr
    }

    /**
     * Football shows the home team on the left; every other ballType puts the away team on the
     * left. The leading side, and both sides on a tie, are white, the trailing side grey. For
     * football at home 2, away 1, the left reads white "2" and the right grey "1"; for basketball
     * at home 80, away 85, the left reads white "85" and the right grey "80".
     */
    private fun updateScores(match: Match) {
        val home = match.homeTeam?.score ?: 0
        val away = match.awayTeam?.score ?: 0

        when (match.ballType) {
            1 -> {
                leftScore.setTextColor(
                    when {
                        home >= away -> ContextCompat.getColor(mActivity, R.color.white)
                        else -> ContextCompat.getColor(mActivity, R.color.color_999999)
                    }
                )
                rightScore.setTextColor(
                    when {
                        away >= home -> ContextCompat.getColor(mActivity, R.color.white)
                        else -> ContextCompat.getColor(mActivity, R.color.color_999999)
                    }
                )

                leftScore.text = home.toString()
                rightScore.text = away.toString()
            }
            else -> {
                leftScore.setTextColor(
                    when {
                        away >= home -> ContextCompat.getColor(mActivity, R.color.white)
                        else -> ContextCompat.getColor(mActivity, R.color.color_999999)
                    }
                )
                rightScore.setTextColor(
                    when {
                        home >= away -> ContextCompat.getColor(mActivity, R.color.white)
                        else -> ContextCompat.getColor(mActivity, R.color.color_999999)
                    }
                )

                leftScore.text = away.toString()
                rightScore.text = home.toString()
            }
        }

        //detail
        val buffer = StringBuilder()
        val homeTeam = match.homeTeam
        val awayTeam = match.awayTeam

        // The extra-time line appears when either team is missing, when either team has a nonzero
        // after_score, or when match.after is 1. With both after scores 0, after 0 and penalties 4
        // to 3, only the penalty text is built.
        if (homeTeam == null || homeTeam.after_score != 0 || awayTeam == null || awayTeam.after_score != 0
            || match.after == 1
        ) {
            buffer.append(
                mActivity.getString(
                    R.string.data_after_score,
                    match.homeTeam?.after_score,
                    match.awayTeam?.after_score
                )
            ).append(" ")
        }

        if (homeTeam == null || homeTeam.penalty_score != 0 || awayTeam == null || awayTeam.penalty_score != 0) {
            buffer.append(
                mActivity.getString(
                    R.string.data_penalty_score,
                    match.homeTeam?.penalty_score,
                    match.awayTeam?.penalty_score
                )
            )
        }

        // Statuses 1 and 11 colour the detail blue and 2 white; every other status uses
        // transparent, which hides the detail text without clearing it.
        tv_score_detail.textColor = when (match.status) {
            1 -> ContextCompat.getColor(mActivity, R.color.color_009AFF)
            11 -> ContextCompat.getColor(mActivity, R.color.color_009AFF)
            2 -> ContextCompat.getColor(mActivity, android.R.color.white)
            else -> ContextCompat.getColor(mActivity, android.R.color.transparent)
        }
        tv_score_detail.text = buffer.toString()
    }

    @SuppressLint("SetTextI18n")
    private fun updateTeamInfo(match: Match) {
        val isFootball = match.ballType == 1

        // The live status line is written only for an in-progress match (status 1 or 11), when the
        // "isShowLive" preference, default 1, is 1, and when the match has a non-blank lineName;
        // otherwise matchStatus keeps its previous text.
        if ((match.status == 1 || match.status == 11) && SPHelper.getInt(mActivity, "isShowLive", 1) == 1) {
            if (!match.lineName.isNullOrBlank()) {
                matchStatus.setTextColor(ContextCompat.getColor(mActivity, R.color.color_009AFF))
                matchStatus.text = mActivity.getString(
                    R.string.format_two_string,
                    match.matchStatusInfo,
                    match.time
                )
            }
        }

        // Football keeps home on the left and shows ranks; the other branch mirrors the sides and
        // leaves the rank labels as they are. In both branches the last loadTeamLogo argument is
        // true for the home team's logo.
        if (isFootball) {
            leftTeamName.text = match.homeTeam?.name
            rightTeamName.text = match.awayTeam?.name
            if (match.status == 0 || match.status == 1 || match.status == 11 || match.status == 2) {
                if (!match.homeTeam?.rank.isNullOrBlank()) {
                    // The ">" suffix goes on the rank text, which is clickable through the
                    // listener in initView.
                    tv_left_team_rank.text = "${match.homeTeam?.rank}>"
                }

                if (!match.awayTeam?.rank.isNullOrBlank()) {
                    tv_right_team_rank.text = "${match.awayTeam?.rank}>"
                }
            }

            ImageLoader2.loadTeamLogo(mActivity, leftTeamLogo, match.homeTeam?.logo, true)
            ImageLoader2.loadTeamLogo(mActivity, rightTeamLogo, match.awayTeam?.logo, false)
        } else {
            leftTeamName.text = match.awayTeam?.name
            rightTeamName.text = match.homeTeam?.name

            ImageLoader2.loadTeamLogo(mActivity, leftTeamLogo, match.awayTeam?.logo, false)
            ImageLoader2.loadTeamLogo(mActivity, rightTeamLogo, match.homeTeam?.logo, true)
        }
    }

    /**
     * Builds "event home" + "vs" + "away" with no spaces around "vs": event "Cup", home "A", away
     * "B" gives "Cup AvsB". For other ball types the away name comes first, matching the header's
     * left-to-right order. A blank event name gives an empty title however the teams are named.
     */
    private fun updateVideoTitle(match: Match) {
        val isFootball = match.ballType == 1
        //比赛信息
        val titleStr = when {
            match.eventName.isNullOrBlank() -> ""
            else -> {
                "${match.eventName} ${if (isFootball) match.homeTeam?.name else match.awayTeam?.name}"
                    .plus("vs")
                    .plus("${if (isFootball) match.awayTeam?.name else match.homeTeam?.name}")
            }
        }
        player.setTitle(titleStr)
    }

    /**
     * Switches from video to the static header: hides the player, then fills title, time, team
     * names and the sport background.
     */
    private fun showVideoMatchInfo(match: Match) {
        val isFootball = match.ballType == 1

        player.visibility = View.GONE
        updateVideoTitle(match)
        showMatchInfoText(match.matchTimestamp, match.eventName, match.stage)
        updateTeamInfo(match)

        matchInfoLayout.visibility = View.VISIBLE
        matchInfoLayout.setBackgroundResource(
            if (isFootball)
                R.mipmap.bg_video_footb
            else
                R.mipmap.bg_video_basketb
        )
    }

    override fun showAdStatus(message: String?) {
        toast(message)
    }

    override fun injectComponent() {
        activityComponent.inject(this)
    }

    /**
     * Only the first of overlapping loads starts the animation and only the last hideLoading hides
     * the overlay. Two loads give count 1 then 2; the first hide leaves 1 and the overlay visible,
     * and the second hide reaches 0 and hides it.
     */
    override fun showLoading() {
        synchronized(this@GameVideoPlayActivity) {
            if (loadingCount == 0) {
                layout_rv_support.visibility = View.VISIBLE
                btn_refresh.visibility = View.GONE
                iv_rv_support.setImageResource(R.drawable.loading)
                (iv_rv_support.drawable as AnimationDrawable).start()
            }
            loadingCount++
        }
    }

    override fun hideLoading() {
        synchronized(this@GameVideoPlayActivity) {
            loadingCount--

            //关闭全局的loading
            if (loadingCount == 0) {
                layout_rv_support.visibility = View.GONE
            }
        }
    }

    /**
     * Returns true only when both checks hold, the network type and the static
     * sPlayOnMobileNetwork flag being false.
     */
    override fun isAdPlayed(): Boolean {
        //如果是移动网络 && 并且没有开启4g播放
        return PlayerUtils.getNetworkType(mActivity) == 4
                && !BaseIjkVideoView.sPlayOnMobileNetwork
    }

    override fun onFullScreenChanged(normalScreen: Boolean) {
        // Back from full screen, the bar is set to match initImmersionBar, with the navigation bar
        // handling turned off.
        if (normalScreen) {
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.bgShare)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .init()
            return
        }

        // Entering full screen resets the bar settings and makes the navigation bar transparent.
        ImmersionBar.with(this)
            .reset()
            .keyboardEnable(true)
            .transparentNavigationBar()
            .navigationBarEnable(true)
            .init()
    }

    /**
     * Reuses the loading overlay as an error page; the retry button asks the presenter to reload,
     * and the icon chooses between a service error and no network.
     */
    override fun showLoadError() {
        layout_rv_support.visibility = View.VISIBLE
        tv_rv_support.text = null
        btn_refresh.visibility = View.VISIBLE
        btn_refresh.setOnClickListener {
            presenter.loadData()
        }

        iv_rv_support.setImageResource(if (NetworkUtils.isNetworkAvailable(mActivity)) R.mipmap.ic_service_exception else R.mipmap.ic_not_network)
    }

    /**
     * The config has to be set before the controller is attached. The intent's full screen request
     * is honoured here only when a controller is given.
     */
    override fun setPlayerController(controller: StandardVideoController?) {
        player.setPlayerConfig(
            PlayerConfig.Builder()
                .autoRotate()
                .enableMediaCodec()
                .setCustomMediaPlayer(IjkPlayer(mActivity))
                .build()
        )
        player.setScreenScale(0)
        player.setVideoController(controller)

        if (matchFullScreen) {
            controller?.doStartStopFullScreen()
        }
    }

    override fun setVideoStateListener(listener: OnVideoViewStateChangeListener) {
        player.addOnVideoViewStateChangeListener(listener)
    }

    /**
     * The URL is always replaced; a player that is playing or has completed goes through retry,
     * and any other state through start.
     */
    override fun playVideo(message: String?) {
        player.setUrl(message)
        // 3: playing, 5: playback completed
        if (player.currentPlayState == 3
            || player.currentPlayState == 5
        ) {
            player.retry()
        } else {
            player.start()
        }
    }

    /**
     * Video is shown only when the match is live (liveStatus 1) and "isShowLive" is 1; otherwise
     * the text header replaces the player.
     */
    override fun showLiveInfo(match: Match) {
        updateVideoTitle(match)

        if (match.liveStatus == 1 && SPHelper.getInt(mActivity, "isShowLive", 1) == 1) {
            player.visibility = View.VISIBLE
            matchInfo.visibility = View.GONE
        } else {
            player.visibility = View.GONE
            matchInfo.visibility = View.VISIBLE
        }
    }

    override fun setOddsAd(ad: Ad?) {
        oddsFragment?.showAd(ad)
    }

    /**
     * Both the mute flag and the volume of both channels are set, 0 when muted and 1 otherwise.
     */
    override fun setMute(isMute: Boolean) {
        player.setMute(isMute)
        player.setVolume(if (isMute) 0f else 1f, if (isMute) 0f else 1f)
    }

    override fun setChatAd(ad: Ad?) {
        chatFragment?.showAd(ad)
    }

    /**
     * Only pauses and swaps the URL; it does not start playback here.
     */
    override fun onSignalChanged(data: SignalBean) {
        if (player.isPlaying) {
            player.pause()
        }
        player.setUrl(data.url)
    }

    /**
     * Routes by the ballType of the match field set in initData; any value other than 1, including
     * a null field, goes to matchSituationFragment.
     */
    override fun setTliveAd(ad: Ad?) {
        if (match?.ballType == 1) {
            footballSituationFragment?.setAd(ad)
        } else {
            matchSituationFragment?.setAd(ad)
        }
    }

    /**
     * Shown for a match that is not playing video: the static header plus a subscribe button whose
     * text and selected state follow match.care == 1.
     */
    override fun showMatchCover(match: Match) {
        updateVideoTitle(match)
        showVideoMatchInfo(match)

        // With "isShowLive" at 1 the status line shows the broadcast line name; otherwise it shows
        // the status info and time.
        if (SPHelper.getInt(mActivity, "isShowLive", 1) == 1) {
            matchStatus.text = match.lineName
        } else {
            matchStatus.text = mActivity.getString(
                R.string.format_two_string,
                match.matchStatusInfo,
                match.time
            )
        }

        tv_subscribe.visibility = View.VISIBLE
        tv_subscribe.text =
            if (match.care == 1) getString(R.string.game_booked) else getString(R.string.book_game)
        tv_subscribe.isSelected = match.care == 1
    }

    override fun onMatchLoaded() {
        matchInfoLayout.visibility = View.GONE
    }

    override fun setAnalysisAd(ad: Ad?) {
        matchAnalysisFragment?.showAd(ad)
    }

    override fun setStatsAd(ad: Ad?) {
        matchStatisticFragment?.setAd(ad)
    }

    /**
     * Draws the finished state: header, scores and an "over" status. A highlights match takes the
     * highlights name as the player title. Passing null config and controller afterwards detaches
     * both from the player.
     */
    override fun showMatchResult(match: Match) {
        updateVideoTitle(match)
        showVideoMatchInfo(match)
        updateScores(match)
        if (match.isHighlights == 1) {
            player.setTitle(match.highlightsInfo?.name)
        }

        matchStatus.setTextColor(ContextCompat.getColor(mActivity, android.R.color.white))
        matchStatus.text = getString(R.string.game_status_over)

        player.setPlayerConfig(null)
        player.setVideoController(null)
    }

    /**
     * Tabs are built first, then paged and bound, and only then is the initial tab selected, since
     * selectTabForStatus indexes into the tabs that setViewPager created.
     */
    override fun showMatch(match: Match) {
        val newsTabName = arrayListOf<String>()
        val isFootball = match.ballType == 1
        val hasNews = !match.newsIds.isNullOrBlank()

        //buildTabs
        buildTabs(newsTabName, match, isFootball, hasNews)

        // Seven is at least the largest tab count, which is seven with the chat, so no page is dropped
        // while swiping. The setAd and showAd calls made on these fragments therefore keep reaching
        // live instances.
        viewPager.offscreenPageLimit = 7
        // fragmentList is passed to the adapter as is and filled only by buildTabs.
        viewPager.adapter = BaseViewPagerAdapter(supportFragmentManager, fragmentList)

        tabLayout.setViewPager(viewPager, newsTabName.toTypedArray())

        selectTabForStatus(match.status, isFootball, hasNews)
    }

    override fun setInforAd(ad: Ad?) {
        matchInformationFragment?.showAd(ad)
    }

    override fun setLineupAd(ad: Ad?) {
        matchTeamFragment?.showAd(ad)
    }

    /**
     * Every result is offered to Tencent first with the presenter as listener; handleResultData is
     * called only for request 10100 with one of the three listed result codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Tencent.onActivityResultData(requestCode, resultCode, data, presenter)

        // Request code 1 only reports a refusal. When the permission was granted nothing starts
        // here; the floating window starts the next time exitPlayer runs.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, presenter)
            }
        } else if (requestCode == 1) {
            //优先检查
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                //申请失败
                toast(getString(R.string.authorization_failed_operate))
                return
            }
        }
    }

    override fun onBackPressed() {
        // The player handles back first; only when it does not consume the press does exitPlayer
        // choose between the floating window and finishing.
        if (!player.onBackPressed()) {
            exitPlayer()
        }
    }

    /**
     * The floating window is offered only for a match in status 1 or 11 whose player is playing,
     * and only while "windowPlay" is true (its default). From M upward a missing overlay
     * permission shows the dialog instead of leaving, so the screen stays until the user answers.
     * Every other case finishes at once.
     */
    override fun exitPlayer() {
        if (presenter.matchInfo?.status == 11 || presenter.matchInfo?.status == 1) {
            if (player.isPlaying) {
                //添加悬浮窗播放
                if (SPHelper.getBoolean(mActivity, "windowPlay", true)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (Settings.canDrawOverlays(mActivity)) {
                            startFloatingWindow()
                        } else {
                            overlayDialog?.show()
                        }
                    } else {
                        startFloatingWindow()
                    }
                } else {
                    finish()
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        fragmentList.clear()
        player.release()
        // Deletes every row of the comment detail table, not only rows for this match, each time
        // the activity is destroyed.
        GreenDaoManager.getInstance().session.commentDetailDao.deleteAll()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The screen is kept awake only between onResume and onPause; the player and the
        // presenter's player state are paused and resumed in the same pair.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        player.pause()
        presenter.pausePlayer()
    }

    override fun onResume() {
        super.onResume()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        player.resume()
        presenter.resumePlayer()
    }

    companion object Launcher {
        /**
         * Adds no FLAG_ACTIVITY_NEW_TASK, so the caller should pass an Activity context.
         */
        fun launch(context: Context, matchId: Int) {
            val intent = Intent(context, GameVideoPlayActivity::class.java)
            intent.putExtra("matchId", matchId)
            context.startActivity(intent)
        }

        /**
         * Adds FLAG_ACTIVITY_NEW_TASK so a non-Activity context can start the screen; the flag
         * only reaches setPlayerController through the intent.
         */
        fun launch(context: Context, matchId: Int, matchFullScreen: Boolean) {
            val intent = Intent(context, GameVideoPlayActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("matchId", matchId)
            intent.putExtra("matchFullScreen", matchFullScreen)
            context.startActivity(intent)
        }

        /**
         * Sends the whole Match without a "matchId" extra, so initData takes the id from match.mid
         * and draws the header at once; a null context returns silently.
         */
        fun launch(context: Context?, match: Match) {
            if (context == null) return
            val intent = Intent(context, GameVideoPlayActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("data", match)
            context?.startActivity(intent)
        }
    }
}
