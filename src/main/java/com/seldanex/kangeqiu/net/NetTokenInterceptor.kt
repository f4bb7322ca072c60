/*
 * Interceptor that sends a request and, on a 4xx status, refreshes the token and sends it once
 * more. The refresh POSTs the device ID to a /token URL built from parts of the request URL. It
 * saves the returned token in SPHelper under "token", closes the first response and re-sends the
 * same request. Whatever the retry returns is passed back, so a second 4xx is not retried.
 */
package com.seldanex.kangeqiu.net

import com.renleria.base.helper.DeviceHelper
import com.renleria.base.helper.SPHelper
import com.seldanex.kangeqiu.base.App
import com.seldanex.kangeqiu.bean.Token
import com.yanzhenjie.kalle.RequestMethod
import com.yanzhenjie.kalle.simple.cache.CacheMode
import java.io.IOException

/**
 * @introduce 进行拦截，判断拿没拿到token，token是否过期来重新获取token
 */
class NetTokenInterceptor : com.yanzhenjie.kalle.u.c_2 {

    @Throws(IOException::class)
    override fun a(chain: com.yanzhenjie.kalle.u.f.c_2): com.yanzhenjie.kalle.p {
        val req = chain.request()
        var response = chain.a(req)
        val uri = req.t()
        val code = response.e()
        /*
         * 响应code是4xx 证明token失效或不存在 重新获取token
         * */
        if (code in 400..499 && !uri.h().contains("token") && !uri.h().contains("domain/check")) {
            val strDeviceId = DeviceHelper.getDeviceID(App.getInstance())
            val url = uri.j() + "://" + uri.f() + "/token"
            val cacheMode = CacheMode.HTTP
            val requestToken = com.yanzhenjie.kalle.w.g_2.v(com.yanzhenjie.kalle.r.k(url).i(), RequestMethod.POST)
                .k(null).l(null).u(url).v(cacheMode)
            requestToken.param("deviceid", strDeviceId)
            val token: Token = requestToken.w(Token::class.java)
            val strToken = token.token
            SPHelper.saveString(App.getInstance(), "token", strToken)
            // The first response is closed before the retry so its resources are not left open.
            response.close()
            response = chain.a(req)
        }
        return response
    }
}
