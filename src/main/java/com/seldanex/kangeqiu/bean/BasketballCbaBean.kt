/*
 * Pairs an Int type with optional DataSeasonBean and CbaPointsRankBean lists; both default to
 * null.
 */
package com.seldanex.kangeqiu.bean

data class BasketballCbaBean(
    var type: Int,
    var seasons: List<DataSeasonBean>? = null,
    var rank: List<CbaPointsRankBean>? = null
)
