// Stand-in for an unidentified logging library that the decompiled code names only as e.e.a: a tagged
// logger (k(tag).t()) and a static debug line (b), written from the callers, logging through android.util.Log.
package e.e.a;

import android.util.Log;

public class e_2 {
    private static final String DEFAULT_TAG = "App";

    private final String tag;

    private e_2(String tag) {
        this.tag = tag;
    }

    /** Starts a logger for the given tag. */
    public static e_2 k(String tag) {
        return new e_2(tag);
    }

    /** Builds the logger. */
    public d_2 t() {
        return new d_2(tag);
    }

    /** Logs one debug line under the default tag. */
    public static void b(String message) {
        Log.d(DEFAULT_TAG, String.valueOf(message));
    }
}
