/*
 * Reads and writes single values in one private preferences file named wxy_config. Writes use
 * apply, so they reach memory at once and disk in the background, and a read right after a put
 * already sees the new value.
 */
package com.evnotix.wxy.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings (one SharedPreferences file).
 */
public class ShareUitls {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("wxy_config", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }
}
