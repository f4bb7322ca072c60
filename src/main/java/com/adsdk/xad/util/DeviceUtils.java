/*
 * Returns the screen width and height in pixels from the display metrics of the context's
 * resources; nothing is cached, so each call reads them again.
 */
package com.adsdk.xad.util;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
