// Stand-in for RongCloud IMKit (chat service, not served): init keeps the app key and context for the client.
package io.rong.imkit;

import android.content.Context;

public class RongIM {
    private static Context sContext;
    private static String sAppKey;

    public static void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
        sAppKey = appKey;
    }
}
