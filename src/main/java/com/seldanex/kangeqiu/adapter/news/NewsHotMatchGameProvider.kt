/*
 * Binds one match card in the horizontal match strip. The card shows the event title, two team
 * rows with logos and scores, a subtitle and a status icon. convert first decides which team goes
 * in the upper and lower rows. It then styles the scores, subtitle and icon by match status.
 * onClick hands the whole Match to the video play screen. Nothing is bound unless the wrapped data
 * is a Match.
 */
package com.seldanex.kangeqiu.adapter.news

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renleria.base.helper.DateHelper
import com.seldanex.kangeqiu.adapter.wrapper.ItemWrapper
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity
import com.seldanex.kangeqiu.widget.AvatarView
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class NewsHotMatchGameProvider : BaseItemProvider<ItemWrapper<*>>() {
    override val itemViewType: Int get() = 1

    override val layoutId: Int get() = R.layout.item_news_hot_match_game

    @Suppress("NAME_SHADOWING")
    override fun convert(helper: BaseViewHolder, data: ItemWrapper<*>) {
        if (data.data is Match) {
            val data = data.data as Match
            // The event name and stage are joined with no separator between them.
            helper.setText(R.id.tv_title, data.eventName + data.stage)

            // For ballType 1, the upper row shows the home team and the lower row shows the away
            // team. For ballType 2, the rows swap.
            val homeTeam = if (data.ballType == 1) data.homeTeam else data.awayTeam
            val awayTeam = if (data.ballType == 2) data.homeTeam else data.awayTeam

            helper.setText(R.id.tv_up_name, homeTeam?.name)
            helper.setText(R.id.tv_down_name, awayTeam?.name)

            val up = helper.getView<AvatarView>(R.id.iv_up_logo)
            val down = helper.getView<AvatarView>(R.id.iv_down_logo)

            up.setTeamLogo(homeTeam?.logo)
            down.setTeamLogo(awayTeam?.logo)

            val upScore = helper.getView<TextView>(R.id.tv_up_score)
            val downScore = helper.getView<TextView>(R.id.tv_down_score)
            val subTime = helper.getView<TextView>(R.id.tv_subtitle)
            // Status 0 is not started, 1 is in progress and 2 is finished, as the inline comments
            // say. Each branch sets the score text, the score colours, the subtitle and the icon
            // together.
            when (data.status) {
                0 -> {
                    // 未开赛
                    upScore.text = "_"
                    downScore.text = "_"
                    upScore.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    downScore.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    // matchTime is in seconds and is multiplied by 1000 to give the milliseconds
                    // the formatter expects.
                    subTime.text = DateHelper.dateFormat(data.matchTime * 1000, "MM-dd HH:mm")
                    subTime.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                    helper.setImageResource(R.id.iv_icon, R.mipmap.ic_video_live_wait)
                }
                1 -> {
                    // 进行中
                    upScore.text = homeTeam?.score.toString()
                    downScore.text = awayTeam?.score.toString()
                    upScore.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlue))
                    downScore.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlue))
                    // The live subtitle joins matchStatusInfo and time through the two-argument
                    // format string.
                    subTime.text = context.getString(R.string.format_two_string, data.matchStatusInfo, data.time)
                    subTime.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlue))
                    helper.setImageResource(R.id.iv_icon, R.mipmap.ic_video_live)
                }
                2 -> {
                    // 已结束
                    upScore.text = homeTeam?.score.toString()
                    downScore.text = awayTeam?.score.toString()
                    // For finished matches, both teams and both scores must be non-null, or the !!
                    // operators throw. The higher score is drawn dark and the lower one grey. For
                    // example, 2-1 gives a dark top and a grey bottom, 0-2 gives a grey top and a
                    // dark bottom, and 1-1 makes both dark through the equality check.
                    if (homeTeam?.score!! > awayTeam?.score!!) {
                        upScore.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                        downScore.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                    } else {
                        upScore.setTextColor(
                            if (homeTeam?.score == awayTeam?.score)
                                ContextCompat.getColor(context, R.color.color_333333)
                            else ContextCompat.getColor(context, R.color.color_999999)
                        )
                        downScore.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    }
                    // A videoId of 0 means there is no highlight video. The card then offers a
                    // game review with a grey highlights icon instead of the highlights label.
                    if (data.videoId == 0) {
                        subTime.text = context.getString(R.string.review_game)
                        helper.setImageResource(R.id.iv_icon, R.mipmap.ic_highlights_grey)
                    } else {
                        subTime.text = context.getString(R.string.news_highlights)
                        helper.setImageResource(R.id.iv_icon, R.mipmap.ic_video_live_wait)
                    }
                    subTime.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                }
                // Status 11 uses placeholder scores like a match that has not started, but takes
                // the blue subtitle and live icon of an in-progress match.
                11 -> {
                    upScore.text = "_"
                    downScore.text = "_"
                    upScore.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    downScore.setTextColor(ContextCompat.getColor(context, R.color.color_333333))
                    subTime.text =
                        context.getString(R.string.format_two_string, data.matchStatusInfo, data.time)
                    subTime.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlue))
                    helper.setImageResource(R.id.iv_icon, R.mipmap.ic_video_live)
                }
            }
        }
    }

    @Suppress("NAME_SHADOWING")
    override fun onClick(helper: BaseViewHolder, view: View, data: ItemWrapper<*>, position: Int) {
        if (data.data is Match) {
            val data = data.data as Match
            // Unlike the banner's video branch, which passes a parsed id, this passes the whole
            // Match object to the player.
            GameVideoPlayActivity.launch(context, data)
        }
    }

}
