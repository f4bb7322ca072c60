package com.seldanex.kangeqiu.bean

/**
 * The ads shown in the hot-news banner row.
 */
data class NewsHotBannerBean(var adList: List<Ad>)
