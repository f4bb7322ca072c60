/*
 * Binds the result button at the start of the match strip. It sets the label, gives the button a
 * 10 dp left and 5 dp right margin, and attaches a listener that posts IndexHolder(0) on the
 * default EventBus.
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

class NewsHotResultButtonProvider : BaseItemProvider<ItemWrapper<*>>() {
    override val itemViewType: Int get() = 0

    override val layoutId: Int get() = R.layout.layout_news_hot_match_button

    override fun convert(helper: BaseViewHolder, data: ItemWrapper<*>) {
        val tv = helper.getView<TextView>(R.id.tv_match)
        // The text view must be the item's root inside a RecyclerView, or this cast fails.
        val l = tv.layoutParams as RecyclerView.LayoutParams
        l.setMargins(UIHelper.dp2px(context, 10F), 0, UIHelper.dp2px(context, 5F), 0)
        tv.layoutParams = l
        tv.text = context.getString(R.string.news_hot_match_see_result)
        tv.setOnClickListener(ResultButtonClickListener)
    }

    /**
     * One stateless listener object is shared by every bound result button. The event it posts
     * carries no per-item data.
     */
    private object ResultButtonClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            EventBus.getDefault().post(IndexHolder(0))
        }
    }
}
