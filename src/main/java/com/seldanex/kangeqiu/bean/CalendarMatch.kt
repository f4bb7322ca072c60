/*
 * Pairs a required match_month string with a required Int num; both are mutable.
 */
package com.seldanex.kangeqiu.bean

data class CalendarMatch(
    var match_month: String,
    var num: Int
)
