package com.seldanex.kangeqiu.bean

/**
 * A server address with a display name.
 */
data class Host(var host: String, var name: String)
