/*
 * Binds a show card in the match strip using the Match fields whose names start with p. These are
 * the picture, title, summary, start time, display flag and id. convert styles the time label and
 * icon by pDisplay. onClick uses the same pDisplay test, so a card that looks not started only
 * shows a toast, and any other card opens the show player with pId.
 */
package com.seldanex.kangeqiu.adapter.news

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.renleria.base.helper.DateHelper
import com.renleria.base.helper.ToastHelper
import com.seldanex.kangeqiu.adapter.wrapper.ItemWrapper
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.ui.activity.SportShowPlayActivity
import com.seldanex.kangeqiu.utils.ImageLoader2
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class NewsHotMatchShowProvider : BaseItemProvider<ItemWrapper<*>>() {
    override val itemViewType: Int get() = 2

    override val layoutId: Int get() = R.layout.item_news_hot_match_show

    @Suppress("NAME_SHADOWING")
    override fun convert(helper: BaseViewHolder, data: ItemWrapper<*>) {
        if (data.data is Match) {
            val data = data.data as Match
            val iv = helper.getView<ImageView>(R.id.iv_show_pic)
            ImageLoader2.loadShowImage(context, iv, data.pLogo)
            helper.setText(R.id.tv_show_title, data.pName)
            helper.setText(R.id.tv_show_summary, data.pNote)
            // pDisplay 0 means not started: the card shows the start time in grey with the wait
            // icon. Any other value shows the live label in the primary colour with the live icon.
            when (data.pDisplay) {
                0 -> {
                    // pStartTime is in seconds and is scaled to milliseconds before formatting.
                    helper.setText(R.id.tv_time, DateHelper.dateFormat(data.pStartTime * 1000, "MM-dd HH:mm"))
                    helper.setTextColor(R.id.tv_time, ContextCompat.getColor(context, R.color.color_999999))
                    helper.setImageResource(R.id.iv_icon, R.mipmap.ic_video_live_wait)
                }
                else -> {
                    helper.setText(R.id.tv_time, context.getString(R.string.news_hot_match_live))
                    helper.setTextColor(
                        R.id.tv_time,
                        ContextCompat.getColor(
                            context,
                            com.renleria.base.R.color.colorPrimary
                        )
                    )
                    helper.setImageResource(R.id.iv_icon, R.mipmap.ic_video_live)
                }
            }
        }
    }

    @Suppress("NAME_SHADOWING")
    override fun onClick(helper: BaseViewHolder, view: View, data: ItemWrapper<*>, position: Int) {
        if (data.data is Match) {
            val data = data.data as Match
            // This repeats the pDisplay check from convert, so what happens on a tap always
            // matches what the card shows.
            if (data.pDisplay == 0)
                ToastHelper.showShort(context, context.getString(R.string.show_has_not_started))
            else
                SportShowPlayActivity.start(context, data.pId)
        }
    }
}
