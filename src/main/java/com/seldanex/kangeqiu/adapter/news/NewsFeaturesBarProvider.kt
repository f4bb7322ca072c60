/*
 * Binds a bar of three shortcuts. Each one, when tapped, posts a PositionLabel on the default
 * EventBus carrying a code (1, 2 or 3) and a channel id from the NewsTagBean given at
 * construction.
 */
package com.seldanex.kangeqiu.adapter.news

import android.widget.LinearLayout
import com.seldanex.kangeqiu.adapter.wrapper.DataWrapper
import com.seldanex.kangeqiu.bean.NewsTagBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R
import app.model.PositionLabel
import org.greenrobot.eventbus.EventBus

class NewsFeaturesBarProvider(private val newsTagBean: NewsTagBean) : BaseItemProvider<DataWrapper<*>>() {
    override val itemViewType: Int
        get() {
            return 5
        }

    override val layoutId: Int
        get() {
            return R.layout.layout_news_features_bar
        }

    override fun convert(helper: BaseViewHolder, data: DataWrapper<*>) {
        // Listeners are set again on every bind. The row data is not read, only the constructor
        // bean, and both the rank and player shortcuts send dataChId.
        helper.getView<LinearLayout>(R.id.ll_schedule)
            .setOnClickListener {
                EventBus.getDefault().post(PositionLabel(1, newsTagBean.liveChId))
            }
        helper.getView<LinearLayout>(R.id.ll_rank).setOnClickListener {
            EventBus.getDefault().post(PositionLabel(2, newsTagBean.dataChId))
        }
        helper.getView<LinearLayout>(R.id.ll_player).setOnClickListener {
            EventBus.getDefault().post(PositionLabel(3, newsTagBean.dataChId))
        }
    }
}
