package com.seldanex.kangeqiu.bean

/**
 * One entry of the match filter list: an event (id, name, num matches) or a section title row.
 * isEmpty marks the placeholder title shown when a section has no events.
 */
data class MatchFilterTagBean(
    var id: Int = 0,
    var num: Int = 0,
    var name: String? = null,
    var isTitle: Boolean = false,
    var isEmpty: Boolean = false,
    var isChoose: Boolean = false
)
