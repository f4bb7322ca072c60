/*
 * Gates every log call on one static threshold: all public methods go through print, which writes
 * to android.util.Log only when the call's priority is at or below the level set by init.
 */
package app.log.util;

import android.util.Log;

/**
 * The app's debug logger. Nothing is printed before init; init gives the highest priority that is
 * printed (Integer.MAX_VALUE prints everything).
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    /**
     * Log priorities run from 2 (VERBOSE) to 7 (ASSERT), so 0 silences all; init(Log.INFO) prints
     * d and info (3, 4) but not w (5) or e (6).
     */
    private static int sLevel = 0;

    public static void init(int level) {
        sLevel = level;
    }

    private static void print(int priority, String tag, String message) {
        if (priority <= sLevel) {
            Log.println(priority, tag, String.valueOf(message));
        }
    }

    public static void log(String message) {
        print(Log.DEBUG, TAG, message);
    }

    public static void d(String message) {
        print(Log.DEBUG, TAG, message);
    }

    public static void logDebug(String message) {
        print(Log.DEBUG, TAG, message);
    }

    public static void debug(String message) {
        print(Log.DEBUG, TAG, message);
    }

    public static void info(String message) {
        print(Log.INFO, TAG, message);
    }

    public static void e(String tag, String message) {
        print(Log.ERROR, tag, message);
    }

    /** A printer whose lines carry the given number of the caller's stack frames. */
    public static Printer printer(int methodCount) {
        return new Printer(methodCount);
    }

    public static class Printer {
        private final int methodCount;

        Printer(int methodCount) {
            this.methodCount = methodCount;
        }

        public void w(String message) {
            StringBuilder text = new StringBuilder(String.valueOf(message));
            StackTraceElement[] trace = new Throwable().getStackTrace();
            // Frame 0 is w itself, so frames start at 1, the caller; methodCount 2 adds the caller
            // and its caller, capped by the stack's depth.
            for (int i = 1; i <= methodCount && i < trace.length; i++) {
                text.append("\n\tat ").append(trace[i]);
            }
            print(Log.WARN, TAG, text.toString());
        }
    }
}
