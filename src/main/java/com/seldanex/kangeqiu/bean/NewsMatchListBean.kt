/*
 * Wraps a single non-null list of Match entries as one object.
 */
package com.seldanex.kangeqiu.bean

data class NewsMatchListBean (var matchList : List<Match>){

}
