/*
 * Carries the ad SDK's error code and message when no ad loads.
 */
package com.seldanex.kangeqiu.utils

data class AdvertException(val code: Int, val msg: String) : Exception()
