/*
 * Pairs an Int type with an optional DataSeasonBean list and a single NbaPointsRankBean, not a
 * list.
 */
package com.seldanex.kangeqiu.bean

data class BasketballNbaBean(
    var type: Int,
    var seasons: List<DataSeasonBean>? = null,
    var rank: NbaPointsRankBean? = null
)
