/*
 * A list adapter for DataWrapper items of several kinds. It registers five item providers in init,
 * and getItemType returns each wrapper's own viewType, which the base adapter matches against the
 * providers' item types to choose how a row is built.
 */
package com.seldanex.kangeqiu.adapter

import com.seldanex.kangeqiu.adapter.news.AdProvider
import com.seldanex.kangeqiu.adapter.news.NewsArticleProvider
import com.seldanex.kangeqiu.adapter.news.NewsHotBannerProvider
import com.seldanex.kangeqiu.adapter.news.NewsHotMatchListProvider
import com.seldanex.kangeqiu.adapter.news.NewsPostProvider
import com.seldanex.kangeqiu.adapter.wrapper.DataWrapper
import com.chad.library.adapter.base.BaseProviderMultiAdapter

class MultiProviderAdapter : BaseProviderMultiAdapter<DataWrapper<*>>() {

    init {
        addItemProvider(NewsHotBannerProvider())
        addItemProvider(NewsHotMatchListProvider())
        addItemProvider(NewsArticleProvider())
        addItemProvider(NewsPostProvider())
        addItemProvider(AdProvider())
    }

    /**
     * An index outside data throws IndexOutOfBoundsException from the list lookup.
     */
    override fun getItemType(data: List<DataWrapper<*>>, position: Int): Int {
        return data[position].viewType
    }

}
