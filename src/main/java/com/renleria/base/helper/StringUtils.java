package com.renleria.base.helper;

import java.util.Locale;

public class StringUtils {

    /**
     * Counts below 1000 stay as they are; larger ones get one decimal and a k or m suffix, e.g.
     * 1234 gives "1.2k" and 2000000 gives "2m".
     */
    public static String convertNumber(int number) {
        if (Math.abs(number) < 1000) {
            return String.valueOf(number);
        }
        if (Math.abs(number) < 1000000) {
            return oneDecimal(number / 1000f) + "k";
        }
        return oneDecimal(number / 1000000f) + "m";
    }

    private static String oneDecimal(float value) {
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    /**
     * Null, empty and blank strings count as empty.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }
}
