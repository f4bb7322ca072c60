/*
 * Groups an ads list with a match list; both lists are non-null properties.
 */
package com.seldanex.kangeqiu.bean

data class NewsLotteryBean(var ads:List<Ad> ,var match_list : List<Match>) {
}
