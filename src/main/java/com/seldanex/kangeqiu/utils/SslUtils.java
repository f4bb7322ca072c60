package com.seldanex.kangeqiu.utils;

import android.webkit.SslErrorHandler;

/**
 * What a web page does on a certificate error.
 */
public class SslUtils {

    /**
     * Cancels the load of url, as the app's other web views do, rather than going on with a
     * certificate that cannot be trusted.
     */
    public static void handleSslError(SslErrorHandler handler, String url) {
        handler.cancel();
    }
}
