/*
 * Supplies SmartRefreshLayout with a factory producing a ClassicsHeader for each layout; App.init
 * installs this object as the app-wide default header.
 */
package com.seldanex.kangeqiu.net

import android.content.Context
import com.scwang.smart.refresh.header.ClassicsHeader

object ClassicsHeaderCreator : com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator {

    override fun createRefreshHeader(
        context: Context,
        refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout
    ): com.scwang.smart.refresh.layout.api.RefreshHeader {
        return ClassicsHeader(context)
    }
}
