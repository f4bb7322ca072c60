package com.seldanex.kangeqiu.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Copies text to the clipboard, and sets the size and weight of tab titles.
 */
public class ClipboardHelper {

    public static void copy(Context context, String text) {
        if (context == null) {
            return;
        }
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Gives the text the size of the dimension resource and the style (Typeface.NORMAL, BOLD, ...).
     */
    public static void setTextStyle(Context context, TextView textView, int sizeRes, int style) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(sizeRes));
        textView.setTypeface(Typeface.defaultFromStyle(style));
    }

    /** The same for the title view of a tab layout's tab. */
    public static void setTabTextStyle(Context context, TextView tabTitle, int sizeRes, int style) {
        setTextStyle(context, tabTitle, sizeRes, style);
    }
}
