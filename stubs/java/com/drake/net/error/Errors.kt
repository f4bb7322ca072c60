// Stand-in for Drake Net 2's errors (not served): what the response converter throws.
package com.drake.net.error

import com.yanzhenjie.kalle.n

open class NetException(val code: Int, message: String?, val request: n) : Exception(message)

/** The server answered 4xx. */
class RequestParamsException(code: Int, request: n) : NetException(code, "HTTP $code: ${request.t()}", request)

/** The server answered with a code the app does not take as success. */
class ResponseException(code: Int, message: String?, request: n) : NetException(code, message, request)

/** The server answered 5xx. */
class ServerResponseException(code: Int, request: n) : NetException(code, "HTTP $code: ${request.t()}", request)
