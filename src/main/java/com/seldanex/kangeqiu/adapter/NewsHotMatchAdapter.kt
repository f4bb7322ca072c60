package com.seldanex.kangeqiu.adapter

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.seldanex.kangeqiu.adapter.news.NewsHotMatchGameProvider
import com.seldanex.kangeqiu.adapter.news.NewsHotMatchShowProvider
import com.seldanex.kangeqiu.adapter.news.NewsHotResultButtonProvider
import com.seldanex.kangeqiu.adapter.news.NewsHotScheduleButtonProvider
import com.seldanex.kangeqiu.adapter.wrapper.ItemWrapper

/**
 * The hot-match strip: the results button, the matches and shows, then the schedule button, each
 * drawn by the provider of its wrapper's view type.
 */
class NewsHotMatchAdapter : BaseProviderMultiAdapter<ItemWrapper<*>>() {
    init {
        addItemProvider(NewsHotResultButtonProvider())
        addItemProvider(NewsHotMatchGameProvider())
        addItemProvider(NewsHotMatchShowProvider())
        addItemProvider(NewsHotScheduleButtonProvider())
    }

    override fun getItemType(data: List<ItemWrapper<*>>, position: Int): Int = data[position].viewType
}
