/*
 * Wraps one private SharedPreferences file for the whole app, opened through the application
 * context, so any Context reaches the same file. Several methods only forward: readBoolean,
 * saveBoolean, saveInt, get, saveLong and save call the get or put method of the same type. Every
 * write uses apply(), which updates memory at once, writes to disk in the background and reports
 * no failure.
 */
package com.jaltatia.ipc.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in its one shared-preferences file; the getBoolean(sp, key)
 * form reads from a file the caller opened itself.
 */
public final class PreferenceUtils {

    /**
     * Every stored setting lives under this name, so changing it leaves earlier values unread.
     */
    private static final String FILE_NAME = "ipc_preferences";

    private PreferenceUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // Going through getApplicationContext means the result never holds an activity; the
        // platform caches the instance for each name, so repeated calls are cheap.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(SharedPreferences sp, String key) {
        // A missing key reads as false, and this form cannot take another default.
        return sp.getBoolean(key, false);
    }

    public static void putBoolean(SharedPreferences sp, String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    /**
     * Reads a long; a key stored with another type makes getLong throw ClassCastException.
     */
    public static long get(Context context, String key, long defValue) {
        return getLong(context, key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void saveLong(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static void save(Context context, String key, long value) {
        putLong(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
