/*
 * Implements interface b by passing the j argument of every w0 call to the wrapped lambda.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.b.b

internal class RefreshListener( private val function: (@ParameterName(name = "refreshLayout") j) -> Unit): b {
    override fun w0(refreshLayout: j)  {
        function(refreshLayout)
    }
}
