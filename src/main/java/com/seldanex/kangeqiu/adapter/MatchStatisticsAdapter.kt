/*
 * Shows one home-versus-away statistic as two numbers, a type label and two progress bars. Both
 * bars share the sum of the two values as their maximum, and each bar gets a leads or lags
 * drawable depending on which side is ahead.
 */
package com.seldanex.kangeqiu.adapter

import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.seldanex.kangeqiu.bean.MatchStatistics
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class MatchStatisticsAdapter : BaseQuickAdapter<MatchStatistics, BaseViewHolder>(
        R.layout.item_match_statistics
) {
    override fun convert(helper: BaseViewHolder, item: MatchStatistics) {
        val leftValue = item.home
        val rightValue = item.away
        helper.setText(R.id.item_match_statistics_left_value, leftValue.toString())
        helper.setText(R.id.item_match_statistics_right_value, rightValue.toString())
        helper.setText(R.id.item_match_statistics_type, item.type)
        // For example, home 6 and away 4 give a maximum of 10, so the left bar shows 6 of 10 and
        // the right bar 4 of 10. If both values are 0, the maximum is also 0.
        val totalValue = leftValue + rightValue
        val progressDrawableLeft = ContextCompat.getDrawable(
                context,
                if (leftValue >= rightValue) R.drawable.progress_soccer_left_leads
                else R.drawable.progress_soccer_left_lags)
        val leftProgress = helper.getView<ProgressBar>(R.id.item_match_statistics_left_progress)
        leftProgress.progressDrawable = progressDrawableLeft
        leftProgress.max = totalValue
        leftProgress.progress = leftValue
        val progressDrawableRight = ContextCompat.getDrawable(
                context,
                if (rightValue >= leftValue) R.drawable.progress_soccer_right_leads
                else R.drawable.progress_soccer_right_lags)
        val rightProgress = helper.getView<ProgressBar>(R.id.item_match_statistics_right_progress)
        rightProgress.progressDrawable = progressDrawableRight
        rightProgress.max = totalValue
        rightProgress.progress = rightValue
    }
}
