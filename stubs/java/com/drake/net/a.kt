// Stand-in for Drake Net 2 (not served): initNet under the obfuscated name its caller uses; requests go through the Kalle stand-in on OkHttp.
package com.drake.net

import android.app.Application
import com.yanzhenjie.kalle.KalleConfig

object a {
    /** The host that relative paths of Get/Post are resolved against. */
    lateinit var host: String
        private set

    /** initNet(host) { config } */
    @JvmStatic
    fun a(app: Application, host: String, config: KalleConfig.Builder.() -> Unit) {
        this.host = host
        KalleConfig.set(KalleConfig.Builder().apply(config).build())
    }
}
