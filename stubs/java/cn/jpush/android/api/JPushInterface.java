// Stand-in for JPush (a push service, not served): keeps whether push is resumed and which page is in front.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {
    private static Context sResumed;
    private static Context sApp;
    private static boolean sStopped = true;
    private static final Map<Integer, CustomPushNotificationBuilder> sBuilders = new HashMap<>();

    /**
     * Starts the (local) push service; notifications stay off until resumePush.
     */
    public static void init(Context context) {
        sApp = context.getApplicationContext();
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static void setPushNotificationBuilder(Integer id, CustomPushNotificationBuilder builder) {
        sBuilders.put(id, builder);
    }

    public static void onResume(Context context) {
        sResumed = context;
    }

    public static void onPause(Context context) {
        if (sResumed == context) {
            sResumed = null;
        }
    }
}
