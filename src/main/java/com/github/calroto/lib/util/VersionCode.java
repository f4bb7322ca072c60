package com.github.calroto.lib.util;

/**
 * Version codes as the server sends them (text), made comparable with the app's own.
 */
public class VersionCode {

    /** The version code in text as a number: " 42 " gives 42; text that is not a whole number gives 0. */
    public static int parse(String code) {
        if (code == null) {
            return 0;
        }
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
