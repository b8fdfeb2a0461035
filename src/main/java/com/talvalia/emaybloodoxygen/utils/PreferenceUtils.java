/*
 * Reads and writes strings, ints and booleans in the app's default SharedPreferences, fetching
 * them again from the given context on every call. Each put uses commit, which writes to disk
 * synchronously and returns whether it succeeded, so it blocks the calling thread.
 */
package com.talvalia.emaybloodoxygen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认 SharedPreferences 的读写
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean putString(Context context, String key, String value) {
        return getPreferences(context).edit().putString(key, value).commit();
    }

    //没有时返回 ""，不返回 null
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        // defValue is returned only when the key is absent; a stored value comes back even if it
        // is empty.
        return getPreferences(context).getString(key, defValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return getPreferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        // Throws ClassCastException if the key holds another type, for example a value saved
        // through putString.
        return getPreferences(context).getInt(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Like getInt, this throws ClassCastException if the key was stored with another type.
        return getPreferences(context).getBoolean(key, defValue);
    }
}
