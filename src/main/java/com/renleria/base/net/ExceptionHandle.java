/*
 * Maps any throwable from the network layer to an ApiException whose code comes from ERROR and
 * whose message names the failure kind in Chinese, after writing it to the debug log. Branches are
 * tested in order, so the first matching type decides the code.
 */
package com.renleria.base.net;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import app.log.util.DebugLog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionHandle {

    public static ApiException handleException(Throwable e) {
        // The throwable's string form is written to the debug log.
        DebugLog.d("Http.error: <-- " + String.valueOf(e));
        // Retrofit's HttpException is a RuntimeException, so it has to be tested before the
        // RuntimeException branch to keep its HTTP status code in the message.
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            return new ApiException(e, ERROR.HTTP_ERROR, "网络错误: code=" + httpException.code() + ", message=" + httpException.getMessage());
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            return new ApiException(e, ERROR.PARSE_ERROR, ("解析错误: message=" + e.getMessage()));
        } else if (e instanceof RuntimeException) {
            return new ApiException(e, ERROR.UNKNOWN, ("运行失败: message=" + e.getMessage()));
        } else if (e instanceof ConnectException
                || e instanceof UnknownHostException) {
            // DNS lookup failures and refused connections both count as network errors.
            return new ApiException(e, ERROR.NETWORK_ERROR, ("连接失败: message=" + e.getMessage()));
        } else if (e instanceof SSLHandshakeException) {
            return new ApiException(e, ERROR.SSL_ERROR, ("证书验证失败: message=" + e.getMessage()));
        } else if (e instanceof ConnectTimeoutException) {
            // Both timeout types below share TIMEOUT_ERROR.
            return new ApiException(e, ERROR.TIMEOUT_ERROR, ("连接超时: message=" + e.getMessage()));
        } else if (e instanceof java.net.SocketTimeoutException) {
            return new ApiException(e, ERROR.TIMEOUT_ERROR, ("连接超时: message=" + e.getMessage()));
        } else if (e instanceof ApiException) {
            // An existing ApiException is returned unchanged, keeping its own code and message.
            return (ApiException) e;
        } else {
            // Any throwable that matches no branch above becomes UNKNOWN with its own message.
            return new ApiException(e, ERROR.UNKNOWN, ("未知错误: message=" + e.getMessage()));
        }
    }
    /**
     * 约定异常
     */
    interface ERROR {
        /**
         * 未知错误
         */
        int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        int NETWORK_ERROR = 1002;
        /**
         * 协议出错
         */
        int HTTP_ERROR = 1003;

        /**
         * 证书出错
         */
        int SSL_ERROR = 1004;

        /**
         * 连接超时
         */
        int TIMEOUT_ERROR = 1005;

        int ERROR = 301;
    }

}
