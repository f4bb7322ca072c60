package com.seldanex.kangeqiu.widget;

import java.util.Locale;

/**
 * Sort letters for alphabetical lists with a side index.
 */
public class SortLetter {

    /** The upper-case first letter of name, or "#" when it does not start with a Latin letter. */
    public static String of(String name) {
        if (name == null || name.trim().isEmpty()) {
            return "#";
        }
        String first = name.trim().substring(0, 1).toUpperCase(Locale.US);
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }
}
