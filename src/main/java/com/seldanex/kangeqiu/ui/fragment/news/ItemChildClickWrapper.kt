/*
 * Same forwarding as ItemChildClickAdapter: wraps a lambda as an OnItemChildClickListener and
 * hands each child click's adapter, clicked view and position straight to it.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import android.view.View

internal class ItemChildClickWrapper( private val function: (@ParameterName(name = "adapter") com.chad.library.adapter.base.BaseQuickAdapter<*, *>, @ParameterName(name = "view") View, @ParameterName(name = "position") Int) -> Unit): com.chad.library.adapter.base.listener.OnItemChildClickListener {
    override fun onItemChildClick(adapter: com.chad.library.adapter.base.BaseQuickAdapter<*, *>, view: View, position: Int)  {
        function(adapter,view,position)
    }
}
