// Stand-in for Drake Net 2's StateLayout scope (not served): a request coroutine for a page in a StateLayout, which shows its content when the block ends and its error layout when it fails.
package com.drake.net.utils

import androidx.lifecycle.ViewTreeLifecycleOwner
import com.drake.statelayout.StateLayout
import kotlinx.coroutines.CoroutineScope

fun StateLayout.scope(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
    val state = this
    return NetCoroutineScope(ViewTreeLifecycleOwner.get(this))
        .catch { state.showError(it) }
        .launch {
            block()
            state.showContent()
        }
}

/** scope */
fun StateLayout.b(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope = scope(block)
