// Stand-in for Drake StateLayout's StateConfig (not served), under the obfuscated names its callers use (a.h = the instance).
package com.drake.statelayout

import android.view.View

class a private constructor() {
    var emptyLayout = View.NO_ID
    var loadingLayout = View.NO_ID
    var errorLayout = View.NO_ID
    var retryIds: IntArray? = null
    var onLoading: (View.(tag: Any?) -> Unit)? = null
    var onError: (View.(tag: Any?) -> Unit)? = null

    /** emptyLayout */
    fun i(layout: Int) { emptyLayout = layout }

    /** loadingLayout */
    fun k(layout: Int) { loadingLayout = layout }

    /** errorLayout */
    fun j(layout: Int) { errorLayout = layout }

    /** setRetryIds: a click on one of these views in a status layout shows loading again. */
    fun l(vararg ids: Int) { retryIds = ids }

    /** onLoading */
    fun h(block: View.(tag: Any?) -> Unit) { onLoading = block }

    /** onError */
    fun g(block: View.(tag: Any?) -> Unit) { onError = block }

    companion object {
        @JvmField
        val h = a()
    }
}
