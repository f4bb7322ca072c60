/*
 * Renders a sectioned NBA standings list. Section items whose object is a String become headers
 * showing that text, and every other item is cast to NbaPointsRankDetailBean and drawn as a team
 * row. Rows with a position below 9 get a highlighted background and white text, while the rest
 * stay transparent with the normal text color. Win rate arrives as a fractional string and is
 * shown as a percentage with one decimal.
 */
package com.seldanex.kangeqiu.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.seldanex.kangeqiu.bean.MySection
import com.seldanex.kangeqiu.bean.NbaPointsRankDetailBean
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R
import java.text.DecimalFormat

class NbaPointsRankAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<MySection>?) :
    BaseSectionQuickAdapter<MySection, BaseViewHolder>(
        sectionHeadResId,
        data
    ) {
    /**
     * The section-head layout goes to the superclass constructor, so the row layout is registered
     * here before any row is bound.
     */
    init {
        setNormalLayout(layoutResId)
    }

    override fun convert(helper: BaseViewHolder, item: MySection) {
        // Every non-header item has to carry an NbaPointsRankDetailBean; any other object makes
        // this cast throw ClassCastException.
        val detail = item.`object` as NbaPointsRankDetailBean
        // Positions 1 to 8 pass the < 9 test, so the top eight rows are highlighted, and position
        // 9 onward uses the default styling.
        helper.setBackgroundColor(R.id.ll_root, ContextCompat.getColor(
            context, if (detail.position < 9) R.color.gameBtnWatchStart else android.R.color.transparent))
        helper.setTextColor(R.id.tv_rank,
            ContextCompat.getColor(context, if (detail.position < 9) R.color.white else R.color.colorText))
        helper.setTextColor(R.id.tv_name,
            ContextCompat.getColor(context, if (detail.position < 9) R.color.white else R.color.colorText))
        helper.setTextColor(R.id.tv_win,
            ContextCompat.getColor(context, if (detail.position < 9) R.color.white else R.color.colorText))
        helper.setTextColor(R.id.tv_lose,
            ContextCompat.getColor(context, if (detail.position < 9) R.color.white else R.color.colorText))
        helper.setTextColor(R.id.tv_win_rate,
            ContextCompat.getColor(context, if (detail.position < 9) R.color.white else R.color.colorText))
        helper.setTextColor(R.id.tv_win_difference,
            ContextCompat.getColor(context, if (detail.position < 9) R.color.white else R.color.colorText))
        ImageLoader2.loadLogo(context, helper.getView<ImageView>(R.id.iv_logo), detail.logo)
        helper.setText(R.id.tv_rank, detail.position.toString())
        helper.setText(R.id.tv_name, detail.name)
        helper.setText(R.id.tv_win, detail.won)
        helper.setText(R.id.tv_lose, detail.lose)
        val wonrate = detail.wonrate
        // A null wonrate shows 0.0%, and a non-numeric string makes parseFloat throw
        // NumberFormatException; for example "0.75" becomes 75.0.
        val f: Float = if (wonrate != null) {
            java.lang.Float.parseFloat(wonrate) * 100
        } else 0F
        // The "0.0" pattern keeps one integer digit, so 62.5 prints "62.5%" and 0 prints
        // "0.0%".
        helper.setText(R.id.tv_win_rate, DecimalFormat("0.0").format(f.toDouble()) + "%")
        helper.setText(R.id.tv_win_difference, detail.game_back)
    }

    override fun convertHeader(helper: BaseViewHolder, item: MySection) {
        if (item.`object` is String) {
            val str = item.`object` as String
            helper.setText(R.id.tv_area, str)
        }
    }
}
