/*
 * Same forwarding as RefreshListener: each w0 call on this b implementation hands its j argument
 * to the lambda.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.b.b

internal class RefreshWrapper( private val function: (@ParameterName(name = "refreshLayout") j) -> Unit): b {
    override fun w0(refreshLayout: j)  {
        function(refreshLayout)
    }
}
