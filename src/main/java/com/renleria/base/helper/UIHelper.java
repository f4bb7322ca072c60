/*
 * Static helpers for screen sizes, unit conversion, the soft keyboard, the clipboard and a
 * double-click check. All of them are stateless except isDoubleClick, which keeps one timestamp
 * shared by every caller in the process. Each method takes the Context, Activity or View it needs,
 * so none holds on to a UI object.
 */
package com.renleria.base.helper;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UIHelper {

    /**
     * Two calls closer together than this count as a double click.
     */
    private static final long DOUBLE_CLICK_INTERVAL = 1000;
    /**
     * Starts at 0, so the first isDoubleClick call in the process is always far past the interval
     * and returns false.
     */
    private static long lastClickTime = 0;

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 10 dp at density 2.625
        // gives 26.25 + 0.5 = 26.75, so 26.
        return (int) (dpValue * density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity also carries the user's font size setting, so the same sp value can give
        // more pixels than dp2px would.
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Hides the keyboard for whatever view has focus in the activity; nothing happens without one.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        // Focus is requested first because the input method shows the keyboard for a focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void setClipContent(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The clip gets a null label; only the plain text is stored.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, content));
        }
    }

    /**
     * Every call records its time, so the first of two quick calls returns false and the second
     * true.
     */
    public static boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // The window is shared by all callers, so two taps on different buttons within 1000 ms
        // also count as a double click.
        boolean isDouble = now - lastClickTime < DOUBLE_CLICK_INTERVAL;
        lastClickTime = now;
        return isDouble;
    }
}
