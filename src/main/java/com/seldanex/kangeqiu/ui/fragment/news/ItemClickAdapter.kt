/*
 * Turns a Kotlin lambda into an OnItemClickListener for BaseQuickAdapter, passing every item
 * click's adapter, view and position to the lambda as they come.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import android.view.View

internal class ItemClickAdapter( private val function: (@ParameterName(name = "adapter") com.chad.library.adapter.base.BaseQuickAdapter<*, *>, @ParameterName(name = "view") View, @ParameterName(name = "position") Int) -> Unit): com.chad.library.adapter.base.listener.OnItemClickListener {
    override fun onItemClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int)  {
        function(adapter,view,position)
    }
}
