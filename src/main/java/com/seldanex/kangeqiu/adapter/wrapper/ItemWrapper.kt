/*
 * Holds one item together with the view type used to draw it.
 */
package com.seldanex.kangeqiu.adapter.wrapper

class ItemWrapper<T> constructor(val viewType: Int, val data: T) {
    companion object
}
