/*
 * Binds each Match to a card showing both teams, a title line and a subtitle line chosen by the
 * match status. When ballType is not 1, the away team fills the home slot and the scores follow
 * the same swapped order. Status 0 shows the kickoff time, 1 the live score, 2 the final score
 * with the losing side's number restyled in gray, and 11 the status text, while any other status
 * blanks the title. The subtitle is cleared first and may receive a small icon at the end.
 */
package com.seldanex.kangeqiu.adapter

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.renleria.base.helper.DateHelper
import com.renleria.base.helper.SPHelper
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.widget.AvatarView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class NewsCustomizeMatchAdapter : BaseQuickAdapter<Match, BaseViewHolder>(
    R.layout.item_news_customize_match, null
) {

    override fun convert(helper: BaseViewHolder, item: Match) {
        // Stays null when no icon applies; the early returns below skip the icon step entirely.
        var drawableResId: Int? = null
        val tvHomeName = helper.getView<TextView>(R.id.tv_home_name)
        val tvAwayName = helper.getView<TextView>(R.id.tv_away_name)
        val ivHomeLogo = helper.getView<AvatarView>(R.id.iv_home_logo)
        val ivAwayLogo = helper.getView<AvatarView>(R.id.iv_away_logo)

        // Any ballType other than 1 swaps the sides, so the left slot shows the away team.
        if (item.ballType == 1) {
            tvHomeName.text = item.homeTeam?.name
            tvAwayName.text = item.awayTeam?.name
            ivHomeLogo.setTeamLogo(item.homeTeam?.logo)
            ivAwayLogo.setTeamLogo(item.awayTeam?.logo)
        } else {
            tvHomeName.text = item.awayTeam?.name
            tvAwayName.text = item.homeTeam?.name
            ivHomeLogo.setTeamLogo(item.awayTeam?.logo)
            ivAwayLogo.setTeamLogo(item.homeTeam?.logo)
        }

        // 根据match状态判断逻辑
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        val tvSubTitle = helper.getView<TextView>(R.id.tv_subtitle)
        // Reset before the status branch because rows are recycled and several branches return
        // without touching the subtitle.
        tvSubTitle.text = ""
        tvSubTitle.setCompoundDrawables(null, null, null, null)
        when (item.status) {
            0 -> {  // 赛程未开始
                // matchTime is multiplied by 1000, so it is treated as seconds and handed to the
                // formatter as milliseconds.
                val dateStr = DateHelper.dateFormat(item.matchTime * 1000, "MM月dd日 HH:mm")
                tvTitle.text = dateStr
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.text_14sp))
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333))

                // When the stored isShowLive flag is not 1 (it defaults to 1 when unset), binding
                // stops here, so only the date shows, with no subtitle or icon.
                if (SPHelper.getInt(context, "isShowLive", 1) != 1) {
                    return
                }
                drawableResId = R.mipmap.ic_video_live_wait
                tvSubTitle.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                tvSubTitle.text = item.lineName
            }
            1 -> {  // 正在进行
                val score = if (item.ballType == 1) {
                    String.format("%d - %d", item.homeTeam?.score, item.awayTeam?.score)
                } else {
                    String.format("%d - %d", item.awayTeam?.score, item.homeTeam?.score)
                }
                tvTitle.text = score
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlue))
                tvSubTitle.text = context.getString(R.string.format_two_string, item.matchStatusInfo, item.time)

                drawableResId = R.mipmap.ic_video_live
            }
            2 -> {  // 已完场
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.color_333333))

                val score = if (item.ballType == 1) {
                    String.format("%d - %d", item.homeTeam?.score, item.awayTeam?.score)
                } else {
                    String.format("%d - %d", item.awayTeam?.score, item.homeTeam?.score)
                }

                // The !! operators throw NullPointerException if either team or its score is
                // missing, so a finished match needs both scores.
                if (item.homeTeam?.score!! > item.awayTeam?.score!!) {
                    val spannableString = SpannableString(score)
                    val colorStateList = ContextCompat.getColorStateList(context, R.color.color_999999)
                    // The span restyles the loser's score in gray at 16sp; for example, a 3 - 1
                    // home win with ballType 1 gives a string of length 5, so the span covers
                    // 4..5, the "1".
                    val textAppearanceSpan = TextAppearanceSpan(
                        "default",
                        Typeface.DEFAULT.style,
                        UIHelper.sp2px(context, 16f),
                        colorStateList,
                        null
                    )
                    if (item.ballType == 1) {
                        spannableString.setSpan(textAppearanceSpan, score.length - item.awayTeam?.score.toString().length, score.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    } else {
                        // With the sides swapped, the away score is printed first, so the span
                        // starts at 0 and covers its digits.
                        spannableString.setSpan(textAppearanceSpan, 0, item.awayTeam?.score.toString().length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    tvTitle.text = spannableString
                } else if (item.homeTeam?.score!! == item.awayTeam?.score!!) {
                    tvTitle.text = score
                } else {
                    val spannableString = SpannableString(score)
                    val colorStateList = ContextCompat.getColorStateList(context, R.color.color_999999)
                    val textAppearanceSpan = TextAppearanceSpan(
                        "default",
                        Typeface.DEFAULT.style,
                        UIHelper.sp2px(context, 16f),
                        colorStateList,
                        null
                    )
                    // When the away side wins, the home score sits at the end if the sides are
                    // swapped and at the start otherwise.
                    if (item.ballType != 1) {
                        spannableString.setSpan(textAppearanceSpan, score.length - item.homeTeam?.score.toString().length, score.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    } else {
                        spannableString.setSpan(textAppearanceSpan, 0, item.homeTeam?.score.toString().length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                    tvTitle.text = spannableString
                }

                tvSubTitle.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                // A videoId of 0 labels the subtitle as a game review; any other id labels it as
                // highlights.
                tvSubTitle.text = if (item.videoId == 0) {
                    context.getString(R.string.review_game)
                } else {
                    context.getString(R.string.news_highlights)
                }
            }
            11 -> {
                tvTitle.text = item.matchStatusInfo
                tvTitle.setTextSize(14f)
                // As in status 0, an isShowLive value other than 1 stops binding after the title,
                // so there is no line name, blue color or icon.
                if (SPHelper.getInt(context, "isShowLive", 1) != 1) {
                    return
                }
                tvSubTitle.text = item.lineName
                tvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlue))
                tvSubTitle.setTextColor(ContextCompat.getColor(context, R.color.colorTextBlue))
                drawableResId = R.mipmap.ic_video_live
            }
            else -> {
                // Unknown statuses clear the title and return with the subtitle already blank and
                // without an icon.
                tvTitle.text = ""
                return
            }
        }

        val drawable = drawableResId?.let { ContextCompat.getDrawable(context, it) }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the 12 by 10 dp
        // size is set here.
        drawable?.setBounds(0, 0, UIHelper.dp2px(context, 12f), UIHelper.dp2px(context, 10f))
        tvSubTitle.setCompoundDrawables(drawable, null, null, null)
    }
}
