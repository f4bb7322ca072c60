/*
 * Multi-type news feed in which each DataWrapper's own viewType picks the provider that binds it.
 * Providers for match lists, a features bar built from the given NewsTagBean, articles, posts and
 * ads are registered at construction.
 */
package com.seldanex.kangeqiu.adapter

import com.seldanex.kangeqiu.adapter.news.AdProvider
import com.seldanex.kangeqiu.adapter.news.NewsArticleProvider
import com.seldanex.kangeqiu.adapter.news.NewsFeaturesBarProvider
import com.seldanex.kangeqiu.adapter.news.NewsMatchListProvider
import com.seldanex.kangeqiu.adapter.news.NewsPostProvider
import com.seldanex.kangeqiu.adapter.wrapper.DataWrapper
import com.seldanex.kangeqiu.bean.NewsTagBean
import com.chad.library.adapter.base.BaseProviderMultiAdapter

class NewsTagMultiAdapter(newsTagBean: NewsTagBean) : BaseProviderMultiAdapter<DataWrapper<*>>(
    null
) {
    init {
        addItemProvider(NewsMatchListProvider())
        addItemProvider(NewsFeaturesBarProvider(newsTagBean))
        addItemProvider(NewsArticleProvider())
        addItemProvider(NewsPostProvider())
        addItemProvider(AdProvider())
    }

    /**
     * The type is taken straight from the wrapper, so each wrapper's viewType has to match the
     * item type of one provider registered above.
     */
    override fun getItemType(data: List<DataWrapper<*>>, position: Int): Int {
        return data[position].viewType
    }
}
