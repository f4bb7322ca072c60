package com.github.calroto.lib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread from any thread.
 */
public final class UiThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private UiThread() {
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
