// Stand-in for Drake Net 2 (not served): Get/Post run one Kalle request on the IO dispatcher; paths are relative to the initNet host.
package com.drake.net

import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.r
import com.yanzhenjie.kalle.simple.cache.CacheMode
import com.yanzhenjie.kalle.w.g_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    absolutePath: Boolean = false,
    cache: CacheMode = CacheMode.HTTP,
    noinline block: (g_2.Api.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO) { perform(M::class.java, RequestMethod.GET, path, tag, absolutePath, cache, block) }

inline fun <reified M> CoroutineScope.Post(
    path: String,
    tag: Any? = null,
    absolutePath: Boolean = false,
    cache: CacheMode = CacheMode.HTTP,
    noinline block: (g_2.Api.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO) { perform(M::class.java, RequestMethod.POST, path, tag, absolutePath, cache, block) }

fun <M> perform(
    type: Class<M>,
    method: RequestMethod,
    path: String,
    tag: Any?,
    absolutePath: Boolean,
    cache: CacheMode,
    block: (g_2.Api.() -> Unit)?
): M {
    val url = if (absolutePath) path else a.host + path
    val api = g_2.v(r.k(url).i(), method).k(tag).v(cache)
    block?.invoke(api)
    return api.w(type)
}
