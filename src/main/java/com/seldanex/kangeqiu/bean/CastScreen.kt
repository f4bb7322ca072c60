/*
 * Holds a Long screen_expired value together with a String screen_expired_date; both are required.
 */
package com.seldanex.kangeqiu.bean

data class CastScreen(
    var screen_expired: Long,
    var screen_expired_date: String
)
