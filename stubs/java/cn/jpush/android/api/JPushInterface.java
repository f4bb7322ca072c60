// Stand-in for JPush (a push service, not served): keeps whether push is resumed and which page is in front.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static Context sResumed;

    public static void onResume(Context context) {
        sResumed = context;
    }

    public static void onPause(Context context) {
        if (sResumed == context) {
            sResumed = null;
        }
    }
}
