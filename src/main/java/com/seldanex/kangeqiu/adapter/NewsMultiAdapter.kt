/*
 * Shows a mixed list of ItemWrapper rows, each drawn by one of four registered item providers; the
 * base adapter picks the provider whose type matches the viewType that the row reports.
 */
package com.seldanex.kangeqiu.adapter

import com.seldanex.kangeqiu.adapter.news.NewsHotMatchGameProvider
import com.seldanex.kangeqiu.adapter.news.NewsHotMatchShowProvider
import com.seldanex.kangeqiu.adapter.news.NewsHotResultButtonProvider
import com.seldanex.kangeqiu.adapter.news.NewsHotScheduleButtonProvider
import com.seldanex.kangeqiu.adapter.wrapper.ItemWrapper
import com.chad.library.adapter.base.BaseProviderMultiAdapter

class NewsMultiAdapter: BaseProviderMultiAdapter<ItemWrapper<*>>() {

    init {
        addItemProvider(NewsHotResultButtonProvider())
        addItemProvider(NewsHotMatchGameProvider())
        addItemProvider(NewsHotMatchShowProvider())
        addItemProvider(NewsHotScheduleButtonProvider())
    }

    /**
     * The type is read from the wrapper itself, so each wrapper must carry the viewType of one of
     * the four providers above.
     */
    override fun getItemType(data: List<ItemWrapper<*>>, position: Int): Int {
        return data[position].viewType
    }
}
