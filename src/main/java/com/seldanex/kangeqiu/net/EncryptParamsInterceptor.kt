/*
 * Interceptor that rewrites each outgoing request before handing it down the chain. Requests whose
 * url.h() text contains "token" pass straight through. Every other request gets platform, token
 * and channel headers read from SPHelper. Apart from the user-info URL and the listed host, the
 * pairs in query are then AES-encrypted by EncryUtil into one parameter value. GET and POST
 * requests are rebuilt around that new URL, and POST also gets its body replaced by the encrypted
 * map; any other method keeps the original request object.
 */
package com.seldanex.kangeqiu.net

import com.renleria.base.encrypt.EncryUtil
import com.renleria.base.helper.SPHelper
import com.seldanex.kangeqiu.base.App
import com.yanzhenjie.kalle.RequestMethod
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class EncryptParamsInterceptor : com.yanzhenjie.kalle.u.c_2 {

    @Throws(IOException::class)
    override fun a(chain: com.yanzhenjie.kalle.u.f.c_2): com.yanzhenjie.kalle.p {
        var request = chain.request()
        val headers = request.d()
        val paramString = request.g().toString()
        request.p(paramString)


        val url = request.t()
        val uri = url.toString()
        // 获取token的接口直接放行
        if (url.h().contains("token")) {
            val response = chain.a(request)
            return response
        }

        val token = SPHelper.getString(App.getInstance(), "token", "")
        val channel = SPHelper.getString(App.getInstance(), "channel")
        headers.a("user-platform", "1")
        headers.a("token", token)
        headers.a("client-channel", channel)

        headers.a("Content-Type", "application/json")
        // Headers were already added above, so these URLs go out with them but with their
        // parameters unencrypted.
        if (uri.contains("member/setUserInfo") || uri.contains("as.dun.163yun.com")) {
            return chain.a(request)
        }
        /*参数加密*/
        var urlHeadUri: com.yanzhenjie.kalle.r
        val query = url.i()
        // With no query, the URL gets the fixed marker parameter=key instead of encrypted data.
        if (query.isNullOrEmpty()) {
            urlHeadUri = com.yanzhenjie.kalle.r.k(uri).j("parameter=key").i()
        } else {
            var parameterStr: String
            try {
                val pairs = query.split("&")
                // Pairs without "=" are dropped, so "a=1&b" gives {a=1}. Only the second piece is
                // kept, so "a=x=y" yields a=x, and a repeated key keeps its last value.
                val params = pairs.filter { it.contains("=") }.map {
                    val values = it.split("=")
                    values[0] to values[1]
                }.toMap()

                // URL-encoding keeps any reserved characters in the cipher text inside one query
                // value.
                parameterStr = URLEncoder.encode(
                    EncryUtil.encryptAes(params),
                    "utf-8"
                )
                parameterStr = "parameter=$parameterStr"
                urlHeadUri = com.yanzhenjie.kalle.r.k(uri).j(parameterStr).i()
            } catch (e: UnsupportedEncodingException) {
                // Only this exception is caught; it falls back to the unencrypted URL, and
                // failures thrown by encryptAes propagate out of a().
                urlHeadUri = request.t()
            }
        }

        // A request with no method is forwarded unchanged.
        if (request.m() == null) return chain.a(request)
        request = when (request.m()) {

            // GET is rebuilt on urlHeadUri, carrying over the old request's other fields and the
            // header object filled in above.
            RequestMethod.GET -> {
                com.yanzhenjie.kalle.t.u(urlHeadUri, request.m())
                        .n(request.g())
                        .j(headers)
                        .k(request.r())
                        .o()
            }

            // Only entries whose first value is a String are kept, and only that first value;
            // other entries are left out of the new body.
            RequestMethod.POST -> {
                // 加密POST 请求
                val params = request.g().b().filter { it.value?.get(0) is String }
                    .map { it.key to it.value[0] as String }
                    .toMap()


                // The whole map becomes a single form field named parameter holding the AES
                // output.
                val paramsPost = com.yanzhenjie.kalle.l.f()
                    .c(
                        "parameter",
                        EncryUtil.encryptAes(
                            params
                        )
                    )
                    .e()

                com.yanzhenjie.kalle.c_2.u(urlHeadUri, request.m())
                    .q(paramsPost)
                    .j(headers)
                    .k(request.r()).r()
            }

            else -> request
        }
        return chain.a(request)
    }
}
