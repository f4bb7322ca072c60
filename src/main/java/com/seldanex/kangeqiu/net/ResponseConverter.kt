/*
 * Turns a raw HTTP response into the caller's requested type, or throws a typed error. A 2xx body
 * from the domain-check URL or the listed host is returned as plain text. Any other 2xx body is
 * read as JSON whose codeKey must equal successCode and which must hold data. That data is
 * AES-decrypted where possible, written back into the response, and parsed with Gson unless String
 * was requested. Non-2xx statuses map to RequestParamsException for 4xx, ServerResponseException
 * for 5xx and above, and ParseError for 1xx and 3xx.
 */
package com.seldanex.kangeqiu.net

import com.renleria.base.encrypt.EncryUtil
import com.drake.net.error.RequestParamsException
import com.drake.net.error.ResponseException
import com.drake.net.error.ServerResponseException
import com.google.gson.Gson
import com.yanzhenjie.kalle.exception.ParseError
import org.json.JSONObject
import java.lang.reflect.Type

/**
 * @introduce  解析返回结果
 *
 * @param successCode json返回服务器成功状态码（不传默认200），通过返回的状态码判断请求成功与否
 * @param codeKey json返回服务器的状态码key值，服务器返回的值与successCode相同且包含data时，才会判断为成功，并将数据返回
 * @param messageKey json返回服务器的信息体key值
 */
class ResponseConverter(
    private val successCode: String = "200",
    private val codeKey: String = "code",
    private val messageKey: String = "message"
) : com.yanzhenjie.kalle.w.e_2 {

    override fun <S> a(
        succeed: Type,
        request: com.yanzhenjie.kalle.n,
        response: com.yanzhenjie.kalle.p,
        z: Boolean
    ): S {

        // The body is read once into this string, and every branch below works on that copy.
        val messageResult = response.c().string()
        var data: Any = messageResult
        val responseCode = response.e()

        if (responseCode in 200..299) {
            if (request.t().toString().contains("/domain/check") || request.t().toString().contains("as.dun.163yun.com")) {
                return messageResult as S
            }
            val converterBean = JSONObject(messageResult)
            // getInt throws JSONException if codeKey is absent or not an int; with the defaults,
            // {"code":200,"data":...} passes the check below.
            val resultCode = converterBean.getInt(codeKey)
            val messageStr: String
            if (resultCode == successCode.toInt()) {
                if (converterBean.has("data")) {
                    messageStr = converterBean.getString("data")
                    try {
                        // If decryption throws, the raw data string is used, so an unencrypted
                        // data field still goes through.
                        data = EncryUtil.decryptAes(messageStr)
                    } catch (e: Exception) {
                        // 解密失败时使用原始data
                        data = messageStr
                    }


                    // 将解密后的data写回响应
                    response.k(data as String)
                    // A String request gets the decrypted text as-is; any other type, such as a
                    // bean for {"id":1}, goes through Gson.
                    if (succeed != String::class.java) {
                        data = parseJson(data as String, succeed)
                    }
                    return data as S
                } else {
                    // A success code without data still counts as failure; getString throws
                    // JSONException if messageKey is missing as well.
                    messageStr = converterBean.getString(messageKey)
                    throw ResponseException(
                        resultCode, messageStr, request
                    )
                }
            } else {
                messageStr = converterBean.getString(messageKey)
                throw ResponseException(resultCode, messageStr, request)
            }
        } else if (responseCode in 400..499) {
            throw RequestParamsException(responseCode, request)
        } else if (responseCode >= 500) {
            throw ServerResponseException(responseCode, request)
        } else {
            throw ParseError(request)
        }
    }

    /**
     * A fresh Gson with default settings parses each payload into the requested Type.
     */
    private fun <S> parseJson(messageString: String, type: Type): S {
        return Gson().fromJson(messageString, type)
    }
}
