/*
 * Binds each standings row into item_basketball_cba_point_rank: it loads the team logo, writes
 * rank, name, wins, losses and a one-decimal win-rate percentage, and highlights some rows.
 * Whether a row is highlighted depends on its position and on the version passed to setVersion.
 * Rows bound before setVersion is called keep the plain colours until they are bound again.
 */
package com.seldanex.kangeqiu.adapter

import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.seldanex.kangeqiu.bean.CbaPointsRankBean
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R
import java.text.DecimalFormat

class CbaPointsRankAdapter : BaseQuickAdapter<CbaPointsRankBean, BaseViewHolder>(
    R.layout.item_basketball_cba_point_rank
) {
    /**
     * The default of 0 fails the version check in convert, so no row is highlighted until
     * setVersion raises it.
     */
    private var version = 0

    /**
     * This only stores the value; rows already on screen change colour only when they are bound
     * again.
     */
    fun setVersion(version: Int) {
        this.version = version
    }
    override fun convert(helper: BaseViewHolder, item: CbaPointsRankBean) {
        // A row is highlighted when its position is below 13 and version is at least 1037. For
        // example, position 12 with version 1037 is highlighted, but position 13 is not. The else
        // colours are written on every bind, so a recycled view does not keep an old highlight.
        val isSelectedV2 = item.position < 13 && version >= 1037
        helper.setBackgroundColor(
            R.id.ll_root,
            ContextCompat.getColor(
                context,
                if (isSelectedV2) R.color.gameBtnWatchStart else android.R.color.transparent
            )
        )
        helper.setTextColor(
            R.id.tv_rank,
            ContextCompat.getColor(
                context,
                if (isSelectedV2) R.color.white else R.color.colorText
            )
        )

        helper.setTextColor(
            R.id.tv_name,
            ContextCompat.getColor(
                context,
                if (isSelectedV2) R.color.white else R.color.colorText
            )
        )

        helper.setTextColor(
            R.id.tv_win,
            ContextCompat.getColor(
                context,
                if (isSelectedV2) R.color.white else R.color.colorText
            )
        )

        helper.setTextColor(
            R.id.tv_lose,
            ContextCompat.getColor(
                context,
                if (isSelectedV2) R.color.white else R.color.colorText
            )
        )

        helper.setTextColor(
            R.id.tv_win_rate,
            ContextCompat.getColor(
                context,
                if (isSelectedV2) R.color.white else R.color.colorText
            )
        )
        ImageLoader2.loadTeamLogo(context, helper.getView<ImageView>(R.id.iv_logo), item.logo)
        helper.setText(R.id.tv_rank, "${item.position}")
        helper.setText(R.id.tv_name, item.name)
        helper.setText(R.id.tv_win, item.won)
        helper.setText(R.id.tv_lose, item.lose)

        // A null wonrate leaves rate at 0, which shows "0.0%". A present value is multiplied by
        // 100, so 0.625 becomes 62.5.
        var rate = 0f
        item.wonrate?.let {
            rate = it.toFloat() * 100
        }

        // Pattern "0.0" keeps one decimal and one integer digit, so 62.5 shows "62.5%" and 0
        // shows "0.0%".
        helper.setText(R.id.tv_win_rate, "${DecimalFormat("0.0").format(rate)}%")

    }
}
