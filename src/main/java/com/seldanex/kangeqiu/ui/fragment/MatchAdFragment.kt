/*
 * Shows a match's score panel, statistics list and ad slot inside one fragment. setMatch caches
 * the match's status, ball type, scores, status text and time. updateScore later overwrites the
 * scores (unless the match is finished) together with the status text and time. Both then redraw
 * through updateBattleInfo, so setMatch must come first for anything to appear. showStatistics and
 * showAd are separate entry points that each fill their own part of the layout, and every method
 * looks views up through requireView, so all of them need the fragment's view to exist.
 */
package com.seldanex.kangeqiu.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renleria.base.base.BaseView
import com.renleria.base.helper.DateHelper
import com.renleria.base.helper.DeviceHelper
import com.seldanex.kangeqiu.adapter.MatchStatisticsAdapter
import com.seldanex.kangeqiu.base.BasePresenterFragment
import com.seldanex.kangeqiu.bean.Ad
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.bean.MatchScore
import com.seldanex.kangeqiu.bean.MatchStatistics
import com.seldanex.kangeqiu.mvp.presenter.EmptyPresenter2
import com.seldanex.kangeqiu.ui.activity.WebViewActivity
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.seldanex.kangeqiu.widget.AdPopupWindow
import com.ph.freelive.R

/**
 * 赛事广告部分 Fragment
 *
 */
class MatchAdFragment : BasePresenterFragment<EmptyPresenter2>(), BaseView {
    /**
     * Cached copies of the match fields. updateScore changes homeScore, awayScore, matchStatusInfo
     * and time, while status and isFootball change only in setMatch.
     */
    private var match : Match ?= null
    private var isFootball = false
    private var homeScore : Int = 0
    private var awayScore : Int = 0
    private var matchStatusInfo : String?= null
    private var time : String ?= null
    private var status : Int = 0
    private var statisticsAdapter : MatchStatisticsAdapter?= null

    private fun updateBattleInfo() {
        if (isFootball) {
            // The panel is drawn only for football, and only when status is 1 or 11 or
            // isHighlights is 1. In every other case the views keep whatever they showed before,
            // because layout_battle_info is never hidden here.
            if ((status == 1 || status ==11) || (match?.isHighlights) == 1) {
                // 比赛进行中或有集锦时才展示比赛数据
                requireView().findViewById<View>(R.id.layout_battle_info).visibility = View.VISIBLE
                // matchTimestamp is taken as seconds and multiplied by 1000 to get milliseconds. A
                // missing match or timestamp formats zero.
                var date = DateHelper.dateFormat((match?.matchTimestamp?:0) * 1000, "d MMM HH:mm")
                date += " " + if(TextUtils.isEmpty(match?.eventName)) "" else match?.eventName
                date += match?.stage
                requireView().findViewById<TextView>(R.id.tv_game_title).text = date

                // isFootball is always true inside this branch, so the left side shows the home
                // team and the right side the away team, matching the logos loaded below.
                requireView().findViewById<TextView>(R.id.tv_name_left).text = if (isFootball) match?.homeTeam?.name else match?.awayTeam?.name
                requireView().findViewById<TextView>(R.id.tv_name_right).text =
                    if (isFootball) match?.awayTeam?.name else match?.homeTeam?.name

                ImageLoader2.loadTeamLogo(
                    mActivity,
                    requireView().findViewById<ImageView>(R.id.iv_logo_left),
                    match?.homeTeam?.logo,
                    isFootball
                )
                ImageLoader2.loadTeamLogo(
                    mActivity,
                    requireView().findViewById<ImageView>(R.id.iv_logo_right),
                    match?.awayTeam?.logo,
                    isFootball
                )
                // Both scores start in blue, and the finished branch below recolours them.
                requireView().findViewById<TextView>(R.id.tv_score_left).setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.color_009AFF
                    )
                )
                requireView().findViewById<TextView>(R.id.tv_score_right).setTextColor(
                    ContextCompat.getColor(
                        mActivity,
                        R.color.color_009AFF
                    )
                )

                requireView().findViewById<TextView>(R.id.tv_score_left).text = homeScore.toString()
                requireView().findViewById<TextView>(R.id.tv_score_right).text = awayScore.toString()

                // Status 2 is reached here only through the highlights condition. The lower score
                // turns grey and the other turns dark: 1 to 2 greys the left score, and a 1 to 1
                // draw leaves both dark.
                if (status == 2) {
                    // 已结束
                    requireView().findViewById<TextView>(R.id.tv_score_left).setTextColor(
                        if (homeScore < awayScore) ContextCompat.getColor(
                            mActivity,
                            R.color.color_999999
                        ) else ContextCompat.getColor(mActivity, R.color.color_111111)
                    )
                    requireView().findViewById<TextView>(R.id.tv_score_right).setTextColor(
                        if (awayScore < homeScore) ContextCompat.getColor(
                            mActivity,
                            R.color.color_999999
                        ) else ContextCompat.getColor(mActivity, R.color.color_111111)
                    )

                    requireView().findViewById<TextView>(R.id.tv_game_status)
                        .setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    requireView().findViewById<TextView>(R.id.tv_game_status)
                        .setTextColor(ContextCompat.getColor(mActivity, R.color.color_999999))
                    requireView().findViewById<TextView>(R.id.tv_game_status).text =
                        mActivity.getString(R.string.game_status_over)
                } else {
                    // 未开始/进行中
                    requireView().findViewById<TextView>(R.id.tv_game_status).text =
                        mActivity.getString(R.string.format_two_string, matchStatusInfo, time)
                }

                val stringBuilder = StringBuilder()
                // The extra-time line is added when either after_score is non-zero or the after
                // flag is 1. A missing team makes its comparison null != 0, which counts as true.
                // With scores 0 and 0 and after 0, the line is skipped.
                if ((match?.homeTeam?.after_score != 0 || match?.awayTeam?.after_score != 0) || match?.after == 1) {
                    stringBuilder.append(
                        mActivity.getString(
                            R.string.data_after_score,
                            match?.homeTeam?.after_score,
                            match?.awayTeam?.after_score
                        )
                    ).append(" ")
                }
                // Penalties are appended unless both penalty scores are exactly 0. So 4 and 3 adds
                // the line, while 0 and 0 leaves only the extra-time part or an empty text.
                if (!(match?.homeTeam?.penalty_score == 0 && match?.awayTeam?.penalty_score == 0)) {
                    // 点球大战
                    stringBuilder.append(
                        mActivity.getString(
                            R.string.data_penalty_score,
                            match?.homeTeam?.penalty_score,
                            match?.awayTeam?.penalty_score
                        )
                    )
                }

                // The detail colour follows match.status: blue while live (1 or 11), grey when
                // finished (2), and transparent otherwise, which makes the text invisible.
                var color = android.R.color.transparent
                if (match?.status==1 || match?.status==11) {
                    color = R.color.color_009AFF
                } else if (match?.status==2) {
                    //灰色
                    color = R.color.color_999999
                }
                requireView().findViewById<TextView>(R.id.tv_score_detail)
                    .setTextColor(ContextCompat.getColor(mActivity, color))
                requireView().findViewById<TextView>(R.id.tv_score_detail).text = stringBuilder.toString()
            }
        }
    }

    /**
     * 设置 Match Bean
     */
    fun setMatch(match: Match) {
        this.match = match
        this.status = match.status
        // Only ballType 1 counts as football, and missing team scores default to 0.
        this.isFootball = match.ballType == 1
        this.homeScore = match.homeTeam?.score ?: 0
        this.awayScore = match.awayTeam?.score ?: 0
        this.matchStatusInfo = match.matchStatusInfo
        this.time = match.time

        // Redraws at once, so this call needs the fragment's view to exist.
        updateBattleInfo()
    }

    override fun initView() {
        fragmentComponent.inject(this)
    }

    /**
     * 更新比分信息
     */
    fun updateScore(info : MatchScore){
        // A finished match keeps the scores from setMatch and ignores live score updates, but the
        // status text and time are always replaced. Without an earlier setMatch, isFootball stays
        // false and nothing is drawn.
        if (this.status == 2) {
            // 已结束 比分不处理
        } else {
            // 未开始/进行中 更新比分
            this.homeScore = info.home_score
            this.awayScore = info.visiting_score
        }
        this.matchStatusInfo = info.match_status_info
        this.time = info.time
        updateBattleInfo()
    }

    override fun getLayout(): Int = R.layout.fragment_match_ad

    override fun init() {
    }

    /**
     * 展示战斗数据
     */
    fun showStatistics(list : List<MatchStatistics>?) {
        // The title row and logos appear only for ballType 1. The left logo is loaded with the
        // football flag true and the right logo with false.
        if (match?.ballType == 1){
            requireView().findViewById<TextView>(R.id.tv_match_statistics_title).visibility  = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.ll_match_statistics_team_logo).visibility  = View.VISIBLE
            ImageLoader2.loadTeamLogo(mActivity,requireView().findViewById<ImageView>(R.id.match_statistics_title_left_logo),match?.homeTeam?.logo,true)
            ImageLoader2.loadTeamLogo(mActivity,requireView().findViewById<ImageView>(R.id.match_statistics_title_right_logo),match?.awayTeam?.logo,false)
        }

        // Each call builds a fresh adapter and layout manager, replacing any earlier list. A null
        // list leaves the new adapter empty.
        statisticsAdapter = MatchStatisticsAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_match_statistics).layoutManager = LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_match_statistics).adapter = statisticsAdapter
        if (list != null) {
            statisticsAdapter?.setList(list)
        }
    }

    /**
     * 展示广告位
     */
    fun showAd(ad: Ad?){
        // A null ad hides the whole slot. Otherwise the image is shown and a new click listener
        // replaces any earlier one.
        if (ad != null) {
            requireView().findViewById<ConstraintLayout>(R.id.id_ad_root).visibility = View.VISIBLE
            ImageLoader2.loadImage(mActivity,requireView().findViewById<ImageView>(R.id.iv_ad_img),ad.img)
            requireView().findViewById<ImageView>(R.id.iv_ad_img).setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View) {
                    // Any customAdData is notified first on every click, and then target picks the
                    // action. Target 0 opens the in-app WebViewActivity, 2 shows pop_img in a
                    // popup centred on the tapped view, and anything else passes the URL to
                    // DeviceHelper.startToWebView.
                    ad.customAdData?.adClick(mActivity)
                    when(ad.target){
                        0 -> {
                            WebViewActivity.start(mActivity, ad.url)
                        }
                        2 -> {
                            // 图片全量展示
                            val window = AdPopupWindow.Builder(mActivity)
                                .setSaveText("保存到相册")
                                .setImageUrl(ad.pop_img)
                                .build()
                            window.showCenter(v)
                        }
                        else -> {
                            DeviceHelper.startToWebView(mActivity, ad.url)
                        }
                    }
                }
            })
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.id_ad_root).visibility = View.GONE
        }
    }

    companion object{
        /**
         * Takes no arguments. Data arrives later through setMatch, updateScore, showStatistics and
         * showAd.
         */
        fun newInstance() : MatchAdFragment{
            return MatchAdFragment()
        }
    }
}
