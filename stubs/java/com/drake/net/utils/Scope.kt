// Stand-in for Drake Net 2's scopes (not served): a coroutine on the main thread that ends with its page and hands any failure to catch.
package com.drake.net.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

open class NetCoroutineScope(lifecycleOwner: LifecycleOwner? = null) {
    private var onError: (NetCoroutineScope.(Throwable) -> Unit)? = null
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e ->
        onError?.invoke(this, e) ?: e.printStackTrace()
    })

    init {
        lifecycleOwner?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) scope.cancel()
        })
    }

    fun launch(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
        scope.launch(block = block)
        return this
    }

    fun catch(block: NetCoroutineScope.(Throwable) -> Unit): NetCoroutineScope {
        onError = block
        return this
    }
}

fun LifecycleOwner.scopeNetLife(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope =
    NetCoroutineScope(this).launch(block)
