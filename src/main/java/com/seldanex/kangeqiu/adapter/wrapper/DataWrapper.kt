/*
 * Pairs list data with a view type so rows can be told apart.
 */
package com.seldanex.kangeqiu.adapter.wrapper

/**
 * 用于包装新闻数据，便于区分广告数据与其它数据
 */
class DataWrapper<T> constructor(val viewType: Int, val data: T) {
    companion object
}
