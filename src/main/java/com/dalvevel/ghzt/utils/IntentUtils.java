package com.dalvevel.ghzt.utils;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    public static void showIntent(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * Puts values[i] under keys[i]; with fewer values than keys, the extra keys are left out.
     */
    public static void showIntent(Context context, Class<?> cls, String[] keys, String[] values) {
        Intent intent = new Intent(context, cls);
        for (int i = 0; i < keys.length && i < values.length; i++) {
            intent.putExtra(keys[i], values[i]);
        }
        context.startActivity(intent);
    }
}
