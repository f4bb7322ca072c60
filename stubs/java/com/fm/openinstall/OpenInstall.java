// Stand-in for OpenInstall (install attribution service, not served): records that the SDK was started.
package com.fm.openinstall;

import android.content.Context;

public class OpenInstall {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
