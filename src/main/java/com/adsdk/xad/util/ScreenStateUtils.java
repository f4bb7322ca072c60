/*
 * Static checks of screen and lock state through system services, plus a conversion from dp to
 * pixels.
 */
package com.adsdk.xad.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

public final class ScreenStateUtils {
    private ScreenStateUtils() {
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing power service counts as screen on, while a missing keyguard service counts as
        // unlocked.
        return powerManager == null || powerManager.isInteractive();
    }

    public static boolean isScreenLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
