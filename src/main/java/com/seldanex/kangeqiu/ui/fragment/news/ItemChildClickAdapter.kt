package com.seldanex.kangeqiu.ui.fragment.news

import android.view.View

/**
 * Same shape as ItemChildClickWrapper, so either can wrap the same lambda.
 */
internal class ItemChildClickAdapter( private val function: (@ParameterName(name = "adapter") com.chad.library.adapter.base.b<*, *>, @ParameterName(name = "view") View, @ParameterName(name = "position") Int) -> Unit): com.chad.library.adapter.base.f.b {
    override fun S(adapter: com.chad.library.adapter.base.b<*, *>, view: View, position: Int)  {
        function(adapter,view,position)
    }
}
