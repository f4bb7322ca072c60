// Stand-in for Drake LogCat (not served), under the name the decompiled callers use: a.b(message) logs an error line.
package com.drake.logcat;

import android.util.Log;

public class a {
    private static final String TAG = "LogCat";

    public static void b(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
