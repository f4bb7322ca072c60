/*
 * Binds the schedule button at the end of the match strip. Its margins mirror the result button's:
 * 5 dp on the left and 10 dp on the right. Its listener posts IndexHolder(0) on the default
 * EventBus.
 */
package com.seldanex.kangeqiu.adapter.news

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.adapter.wrapper.ItemWrapper
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R
import app.model.IndexHolder
import org.greenrobot.eventbus.EventBus

class NewsHotScheduleButtonProvider : BaseItemProvider<ItemWrapper<*>>() {
    override val itemViewType: Int get() = 3

    override val layoutId: Int get() = R.layout.layout_news_hot_match_button

    override fun convert(helper: BaseViewHolder, data: ItemWrapper<*>) {
        val tv = helper.getView<TextView>(R.id.tv_match)
        // The text view must be the item's root inside a RecyclerView, or this cast fails.
        val l = tv.layoutParams as RecyclerView.LayoutParams
        l.setMargins(UIHelper.dp2px(context, 5F), 0, UIHelper.dp2px(context, 10F), 0)
        tv.layoutParams = l
        tv.text = context.getString(R.string.news_hot_match_see_schedule)
        tv.setOnClickListener(ScheduleButtonClickListener)
    }

    /**
     * One stateless listener object is shared by every schedule button. It posts the same
     * IndexHolder(0) event as the result button.
     */
    private object ScheduleButtonClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            EventBus.getDefault().post(IndexHolder(0))
        }
    }
}
