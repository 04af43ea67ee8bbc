package com.dalvevel.ghzt.utils;

import android.content.Context;

/**
 * Strings in the SharedPreferences file "config", the one UserController keeps.
 */
public class SpUtil {

    public static String getStringSF(Context context, String key) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, null);
    }

    public static void setStringSF(Context context, String key, String value) {
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
