/*
 * Shows a vertical list of matches nested inside one row of the news list, and opens
 * GameVideoPlayActivity for a tapped match.
 */
package com.seldanex.kangeqiu.adapter.news

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldanex.kangeqiu.adapter.NewsCustomizeMatchAdapter
import com.seldanex.kangeqiu.adapter.wrapper.DataWrapper
import com.seldanex.kangeqiu.bean.Match
import com.seldanex.kangeqiu.bean.NewsMatchListBean
import com.seldanex.kangeqiu.ui.activity.GameVideoPlayActivity
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ph.freelive.R

class NewsMatchListProvider : BaseItemProvider<DataWrapper<*>>() {
    override val itemViewType: Int
        get() {
            return 4
        }

    override val layoutId: Int
        get() {
            return R.layout.layout_recycler_view
        }

    override fun convert(helper: BaseViewHolder, data: DataWrapper<*>) {
        // Each bind builds a new layout manager and a new NewsCustomizeMatchAdapter and attaches
        // them, replacing whatever a recycled holder had before.
        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        val linearLayoutManager = LinearLayoutManager(context)

        val adapter = NewsCustomizeMatchAdapter()
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter

        recyclerView.setBackgroundResource(R.color.white)

        data.data.let {
            if (it is NewsMatchListBean) {
                // The match list is copied into a mutable list for the adapter; a payload that is
                // not a NewsMatchListBean leaves the inner list empty.
                adapter.setNewInstance(it.matchList.toMutableList())
            }
        }

        // The type check guards the cast, so entries that are not a Match are ignored on tap.
        adapter.setOnItemClickListener { adapter2, _, position ->
            if(adapter2.data[position] is Match){
                val match = adapter2.data[position] as Match
                GameVideoPlayActivity.launch(context, match)
            }

        }

    }
}
