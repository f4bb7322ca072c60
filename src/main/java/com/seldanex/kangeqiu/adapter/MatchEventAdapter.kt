/*
 * Turns a match's event list into a timeline in which each row shows the minute in a centre
 * bubble, with details in the left column for position 1 or the right column for position 2. Rows
 * with other positions show either a half- or full-time score in the bubble or just the minute.
 * Each bind first undoes what an earlier bind of the recycled view may have left behind: a
 * collapsed height, an enlarged bubble, and shown columns and child views. The type then decides
 * which child views appear and what they show, and getVrText builds the text for type 28 from two
 * string arrays indexed by the event's reason and result.
 */
package com.seldanex.kangeqiu.adapter

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import android.widget.TextView
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.bean.MatchEvents
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class MatchEventAdapter : BaseQuickAdapter<MatchEvents, BaseViewHolder>(
        R.layout.item_match_event
) {

    /**
     * Uses reason and result as indexes into two string arrays and formats both names into
     * match_event_vr. A negative index or one past the array's end leaves that name empty instead
     * of throwing; for example, reason 7 against a 5-entry array gives an empty reason name.
     */
    private fun getVrText(reason: Int, result: Int): String {
        var reasonName = ""
        var resultName = ""
        val reasonArray = context.resources.getStringArray(R.array.match_event_vr_reason)
        val resultArray = context.resources.getStringArray(R.array.match_event_vr_result)
        if (reason < reasonArray.size && reason >= 0) {
            reasonName = reasonArray[reason]
        }
        if (result < resultArray.size && result >= 0) {
            resultName = resultArray[result]
        }
        return context.getString(R.string.match_event_vr, reasonName, resultName)
    }

    override fun convert(helper: BaseViewHolder, item: MatchEvents) {
        // Type 19 rows stay in the list but are collapsed to zero height, so nothing is bound for
        // them. Returning here leaves the children as the last bind set them, which does not show
        // while the row has no height.
        if (item.type == 19) {
            val itemView: View = helper.itemView
            val layoutParams = itemView.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = 0
            itemView.layoutParams = layoutParams
            return
        }
        // A view recycled from a collapsed type 19 row would otherwise stay at zero height, so its
        // height goes back to WRAP_CONTENT. Any other height is left as it is.
        if (helper.itemView.layoutParams.height == 0) {
            val layoutParams = helper.itemView.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            helper.itemView.layoutParams = layoutParams
        }
        helper.setText(R.id.tv_time, item.time.toString())
        // A half or full time row enlarges the bubble below, so each bind starts from its own size.
        val timeView = helper.getView<TextView>(R.id.tv_time)
        timeView.layoutParams = timeView.layoutParams.apply { width = ViewGroup.LayoutParams.WRAP_CONTENT; height = ViewGroup.LayoutParams.WRAP_CONTENT }
        val llLeft = helper.getView<ConstraintLayout>(R.id.ll_left_info)
        val llRight = helper.getView<ConstraintLayout>(R.id.ll_right_info)
        // Both columns start hidden on each bind, with the views in them that a bind of another
        // event may have shown; the position switch below reveals at most one.
        llLeft.visibility = View.GONE
        llRight.visibility = View.GONE
        for (column in arrayOf(llLeft, llRight)) (0 until column.childCount).forEach { column.getChildAt(it).visibility = View.GONE }
        // Position 1 fills the left column and position 2 the right one. Both branches handle the
        // same types and differ only in view ids, the order of format arguments, and the side of
        // the goal text that holds an icon.
        when (item.position) {
            1 -> {
                llLeft.visibility = View.VISIBLE
                when (item.type) {
                    // Type 1 writes the goal text through left_goal_score with the arguments home
                    // score, away score, player. The compound drawables are cleared because a
                    // recycled view may still carry the penalty or own-goal icon from a type 8 or
                    // 17 bind.
                    1 -> {
                        helper.setVisible(R.id.tv_left_goal, true)
                        helper.setText(R.id.tv_left_goal, context.getString(R.string.left_goal_score, item.homeScore, item.awayScore, item.playerName))
                        helper.getView<TextView>(R.id.tv_left_goal).setCompoundDrawables(null, null, null, null)
                        val assistName = item.assistName
                        // A null or blank assist name leaves the assist view hidden, as the reset
                        // above set it.
                        if (assistName != null && !assistName.isNullOrBlank()) {
                            helper.setVisible(R.id.tv_left_assist, true)
                            helper.setText(R.id.tv_left_assist, assistName)
                        }
                    }
                    // Types 4, 3 and 15 share one layout, the player name in the info text next to
                    // an icon. Type 4 gets the red icon, and types 3 and 15 both get the yellow
                    // one.
                    4 -> {
                        helper.setVisible(R.id.tv_left_info, true)
                        helper.setVisible(R.id.iv_left_icon, true)
                        helper.setText(R.id.tv_left_info, item.playerName)
                        helper.setImageResource(R.id.iv_left_icon, R.mipmap.ic_event_red)
                    }
                    3 -> {
                        helper.setVisible(R.id.tv_left_info, true)
                        helper.setVisible(R.id.iv_left_icon, true)
                        helper.setText(R.id.tv_left_info, item.playerName)
                        helper.setImageResource(R.id.iv_left_icon, R.mipmap.ic_event_yellow)

                    }
                    15 -> {
                        helper.setVisible(R.id.tv_left_info, true)
                        helper.setVisible(R.id.iv_left_icon, true)
                        helper.setText(R.id.tv_left_info, item.playerName)
                        helper.setImageResource(R.id.iv_left_icon, R.mipmap.ic_event_yellow)
                    }
                    // Type 8 reuses the goal text with the same score format as type 1 and adds
                    // the penalty icon after the text.
                    8 -> {
                        val homeGoal = helper.getView<TextView>(R.id.tv_left_goal)
                        homeGoal.visibility = View.VISIBLE
                        homeGoal.text = context.getString(R.string.left_goal_score, item.homeScore, item.awayScore, item.playerName)
                        val drawablePenalty = ContextCompat.getDrawable(context, R.mipmap.ic_event_penalty)
                        // setCompoundDrawables draws a drawable within its bounds, so the bounds
                        // are set to its minimum width and height first; without them the icon
                        // would have zero size. A null drawable skips setBounds and leaves that
                        // slot empty.
                        drawablePenalty?.setBounds(0, 0, drawablePenalty.minimumWidth, drawablePenalty.minimumHeight)
                        homeGoal.setCompoundDrawables(null, null, drawablePenalty, null)
                    }
                    // Type 9 shows inPlayerName and outPlayerName, each in its own view.
                    9 -> {
                        helper.setVisible(R.id.tv_left_in, true)
                        helper.setVisible(R.id.tv_left_out, true)
                        helper.setText(R.id.tv_left_in, item.inPlayerName)
                        helper.setText(R.id.tv_left_out, item.outPlayerName)
                    }
                    // Type 28 shows the text built by getVrText next to the vr icon.
                    28 -> {
                        helper.setVisible(R.id.tv_left_info, true)
                        helper.setVisible(R.id.iv_left_icon, true)
                        helper.setText(R.id.tv_left_info, getVrText(item.reason, item.result))
                        helper.setImageResource(R.id.iv_left_icon, R.mipmap.ic_event_vr)

                    }
                    // Type 17 works like type 8 but uses the own-goal icon. Any type not listed
                    // shows the column with every child hidden.
                    17 -> {
                        val homeGoal = helper.getView<TextView>(R.id.tv_left_goal)
                        homeGoal.visibility = View.VISIBLE
                        homeGoal.text = context.getString(R.string.left_goal_score, item.homeScore, item.awayScore, item.playerName)
                        val drawOwnGoal = ContextCompat.getDrawable(context, R.mipmap.ic_event_own_goal)
                        drawOwnGoal?.setBounds(0, 0, drawOwnGoal.minimumWidth, drawOwnGoal.minimumHeight)
                        homeGoal.setCompoundDrawables(null, null, drawOwnGoal, null)
                    }
                    else -> {
                    }
                }
            }
            2 -> {
                llLeft.visibility = View.GONE
                llRight.visibility = View.VISIBLE
                when (item.type) {
                    1 -> {
                        helper.setVisible(R.id.tv_right_goal, true)
                        // The right column's format takes the player first and then the home and
                        // away scores, the reverse of the left column's order.
                        helper.setText(R.id.tv_right_goal, context.getString(R.string.right_goal_score, item.playerName, item.homeScore, item.awayScore))
                        helper.getView<TextView>(R.id.tv_right_goal).setCompoundDrawables(null, null, null, null)
                        val assistName = item.assistName
                        if (assistName != null && !assistName.isNullOrBlank()) {
                            helper.setVisible(R.id.tv_right_assist, true)
                            helper.setText(R.id.tv_right_assist, assistName)
                        }
                    }
                    4 -> {
                        helper.setVisible(R.id.tv_right_info, true)
                        helper.setVisible(R.id.iv_right_icon, true)
                        helper.setText(R.id.tv_right_info, item.playerName)
                        helper.setImageResource(R.id.iv_right_icon, R.mipmap.ic_event_red)
                    }
                    3 -> {
                        helper.setVisible(R.id.tv_right_info, true)
                        helper.setVisible(R.id.iv_right_icon, true)
                        helper.setText(R.id.tv_right_info, item.playerName)
                        helper.setImageResource(R.id.iv_right_icon, R.mipmap.ic_event_yellow)

                    }
                    15 -> {
                        helper.setVisible(R.id.tv_right_info, true)
                        helper.setVisible(R.id.iv_right_icon, true)
                        helper.setText(R.id.tv_right_info, item.playerName)
                        helper.setImageResource(R.id.iv_right_icon, R.mipmap.ic_event_yellow)

                    }
                    8 -> {
                        val homeGoal = helper.getView<TextView>(R.id.tv_right_goal)
                        homeGoal.visibility = View.VISIBLE
                        homeGoal.text = context.getString(R.string.right_goal_score, item.playerName, item.homeScore, item.awayScore)
                        val drawablePenalty = ContextCompat.getDrawable(context, R.mipmap.ic_event_penalty)
                        drawablePenalty?.setBounds(0, 0, drawablePenalty.minimumWidth, drawablePenalty.minimumHeight)
                        // On this side the penalty icon goes in the start slot, before the text,
                        // while the left column puts it after.
                        homeGoal.setCompoundDrawables(drawablePenalty, null, null, null)
                    }
                    9 -> {
                        helper.setVisible(R.id.tv_right_in, true)
                        helper.setVisible(R.id.tv_right_out, true)
                        helper.setText(R.id.tv_right_in, item.inPlayerName)
                        helper.setText(R.id.tv_right_out, item.outPlayerName)
                    }
                    28 -> {
                        helper.setVisible(R.id.tv_right_info, true)
                        helper.setVisible(R.id.iv_right_icon, true)
                        helper.setText(R.id.tv_right_info, getVrText(item.reason, item.result))
                        helper.setImageResource(R.id.iv_right_icon, R.mipmap.ic_event_vr)
                    }
                    17 -> {
                        val homeGoal = helper.getView<TextView>(R.id.tv_right_goal)
                        homeGoal.visibility = View.VISIBLE
                        homeGoal.text = context.getString(R.string.right_goal_score, item.playerName, item.homeScore, item.awayScore)
                        val drawOwnGoal = ContextCompat.getDrawable(context, R.mipmap.ic_event_own_goal)
                        drawOwnGoal?.setBounds(0, 0, drawOwnGoal.minimumWidth, drawOwnGoal.minimumHeight)
                        // The own-goal icon also sits in the start slot here.
                        homeGoal.setCompoundDrawables(drawOwnGoal, null, null, null)
                    }
                    else -> {
                    }
                }
            }
            else -> {
                // Half-time / full-time rows carry no side and show the score in the time bubble
                if (item.type != 11 && item.type != 12) {
                    // Any other type at a position other than 1 or 2 ends the bind here, leaving
                    // both columns hidden and only the minute in the bubble.
                    return
                }
                // Type 11 uses match_event_midfield and type 12 uses match_event_end. That label
                // is then formatted with the home and away scores into match_event_rest, and the
                // result replaces the minute in the bubble.
                var message: String? = null
                if (item.type == 11) {
                    message = context.getString(R.string.match_event_midfield)
                } else if (item.type == 12) {
                    message = context.getString(R.string.match_event_end)
                }
                message = context.getString(R.string.match_event_rest, message, item.homeScore, item.awayScore)
                val timeText = helper.getView<TextView>(R.id.tv_time)
                val lp = timeText.layoutParams
                // The bubble grows to a 42 dp square to fit the message. The reset before the
                // column handling returns it to WRAP_CONTENT on the next bind.
                lp.width = UIHelper.dp2px(context, 42f)
                lp.height = UIHelper.dp2px(context, 42f)
                timeText.layoutParams = lp
                timeText.text = message
            }
        }
    }
}
