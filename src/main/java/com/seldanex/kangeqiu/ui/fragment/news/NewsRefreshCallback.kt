/*
 * Wraps a plain Kotlin function as the refresh layout's OnRefreshListener and passes each refresh
 * event's layout straight to it.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class NewsRefreshCallback internal constructor(private val listener: (RefreshLayout) -> Unit) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        listener.invoke(refreshLayout)
    }
}
