/*
 * Fills a news-list row with a horizontal strip of matches. The strip starts with a result button
 * and ends with a schedule button. Each bind builds a new LinearLayoutManager and NewsMultiAdapter
 * for the inner RecyclerView. When the data is a NewsMatchListBean, each match is wrapped with a
 * view type chosen by its pId, the list is handed to the adapter, and the strip scrolls to the
 * first match that is not yet finished. Any other data hides the strip.
 */
package com.seldanex.kangeqiu.adapter.news

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renleria.base.helper.UIHelper
import com.seldanex.kangeqiu.adapter.NewsMultiAdapter
import com.seldanex.kangeqiu.adapter.wrapper.DataWrapper
import com.seldanex.kangeqiu.adapter.wrapper.ItemWrapper
import com.seldanex.kangeqiu.bean.NewsMatchListBean
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class NewsHotMatchListProvider : BaseItemProvider<DataWrapper<*>>() {
    override val itemViewType: Int get() = 1

    override val layoutId: Int get() = R.layout.layout_recycler_view

    override fun convert(helper: BaseViewHolder, data: DataWrapper<*>) {
        val recycler = helper.getView<RecyclerView>(R.id.recycler_view)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        layoutManager.stackFromEnd = true
        val adapter = NewsMultiAdapter()
        recycler.layoutManager = layoutManager
        recycler.adapter = adapter
        // Only real match data gets the 12 dp vertical padding and the 6 dp bottom margin. Other
        // data gets just a 1 dp top padding.
        if (data.data is NewsMatchListBean) {
            recycler.setPadding(0, UIHelper.dp2px(context, 12F), 0, UIHelper.dp2px(context, 12F))
            // This cast requires the recycler to be laid out directly inside an outer
            // RecyclerView, or it throws ClassCastException.
            val l = recycler.layoutParams as RecyclerView.LayoutParams
            l.setMargins(0, 0, 0, UIHelper.dp2px(context, 6F))
            recycler.layoutParams = l
        } else {
            recycler.setPadding(0, UIHelper.dp2px(context, 1F), 0, 0)
        }
        recycler.setBackgroundResource(R.color.white)
        if (data.data is NewsMatchListBean) {
            val data = data.data as NewsMatchListBean
            val list = mutableListOf<ItemWrapper<*>>()
            // 0: result button, 1: game, 2: show, 3: schedule button
            list.add(ItemWrapper(0, ""))
            // position is a slot in list, where slot 0 is the result button, so match i sits at
            // slot i + 1. The first match with status 0 or 1 fixes position at its own slot.
            // Before that, each finished match (status 2) sets position to the slot just before
            // it. For example, statuses [2, 2, 0, 1] give 0, then 1, then 3, and position stays 3.
            var isAllNotStart = true
            var position = 0
            data.matchList.forEachIndexed { index, it ->
                list.add(if (it.pId == 0) ItemWrapper(1, it) else ItemWrapper(2, it))
                if (isAllNotStart && (it.status == 0 || it.status == 1)) {
                    position = index + 1
                    isAllNotStart = false
                }
                if (isAllNotStart && it.status == 2) {
                    position = index
                }
            }
            list.add(ItemWrapper(3, ""))
            adapter.setList(list)
            recycler.visibility = if (list.size > 0) View.VISIBLE else View.GONE
            if (list.size > 0) {
                if (position + 1 == list.size) {
                    layoutManager.scrollToPositionWithOffset(position, Int.MAX_VALUE)
                } else {
                    // This scrolls with animation so the chosen slot comes into view.
                    recycler.smoothScrollToPosition(position)
                }
            }
        } else {
            recycler.visibility = View.GONE
        }
    }
}
