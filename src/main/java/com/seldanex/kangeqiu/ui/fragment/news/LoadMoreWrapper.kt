/*
 * Implements interface d_2 by calling the wrapped lambda with the j argument of each W0 call.
 */
package com.seldanex.kangeqiu.ui.fragment.news

import com.scwang.smartrefresh.layout.a.j
import com.scwang.smartrefresh.layout.b.d_2

internal class LoadMoreWrapper( private val function: (@ParameterName(name = "refreshLayout") j) -> Unit): d_2 {
    override fun W0(refreshLayout: j)  {
        function(refreshLayout)
    }
}
