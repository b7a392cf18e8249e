/*
 * Stores strings and ints in one private SharedPreferences file named config. Each call goes
 * through the application context, so every caller reaches the same file. Writes use commit, which
 * saves to disk before returning, and its boolean result is discarded.
 */
package com.lannenex.shop.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved session and settings, in one SharedPreferences file.
 */
public class PrefUtils {
    public static final String PREFS_NAME = "config";

    public static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).commit();
    }
}
