package com.seldanex.kangeqiu.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Copies text to the clipboard, and styles tab titles (size from a dimension, Typeface style).
 */
public class ClipboardHelper {

    public static void copy(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** Sets the text size to the dimension sizeRes and the style to Typeface.NORMAL, BOLD, ... */
    public static void setTextStyle(Context context, TextView textView, int sizeRes, int style) {
        if (textView == null) {
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(sizeRes));
        textView.setTypeface(Typeface.defaultFromStyle(style));
    }

    public static void setTabTextStyle(Context context, TextView textView, int sizeRes, int style) {
        setTextStyle(context, textView, sizeRes, style);
    }
}
