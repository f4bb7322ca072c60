package com.renleria.base.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Two preference files: the regular store, and a web-user store that holds the profile values
 * handed to web pages. clear() empties only the web-user store.
 */
public class SPHelper {

    private static final String SP_NAME = "base_sp";
    private static final String SP_WEB_USER_NAME = "base_sp_web_user";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences webUser(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_WEB_USER_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string, never null.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    /**
     * The object is kept as Base64 of its Java serialization; null removes the key.
     */
    public static void saveObject(Context context, String key, Serializable object) {
        if (object == null) {
            sp(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            saveString(context, key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing readable is stored under key.
     */
    public static Object getObject(Context context, String key) {
        String value = getString(context, key, null);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (IOException | ClassNotFoundException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getWebUserString(Context context, String key) {
        return webUser(context).getString(key, "");
    }

    public static void saveWebUserString(Context context, String key, String value) {
        webUser(context).edit().putString(key, value).apply();
    }

    public static long getWebUserLong(Context context, String key) {
        return webUser(context).getLong(key, 0L);
    }

    public static void saveWebUserLong(Context context, String key, long value) {
        webUser(context).edit().putLong(key, value).apply();
    }

    public static void clear(Context context) {
        webUser(context).edit().clear().apply();
    }
}
