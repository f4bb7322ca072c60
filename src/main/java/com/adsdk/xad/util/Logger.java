/*
 * Static wrappers over android.util.Log, where the names log, d and debug all write at debug
 * level, w and warn at warning level, and e and error at error level, so either spelling gives the
 * same output.
 */
package com.adsdk.xad.util;

import android.util.Log;

/**
 * The SDK's log. The one-argument forms log under the SDK's own tag.
 */
public final class Logger {
    private static final String TAG = "XAd";

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * There is no one-argument debug or info form, so debug and info messages always need an
     * explicit tag.
     */
    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
