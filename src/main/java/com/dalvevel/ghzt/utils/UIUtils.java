/*
 * Static helpers that read resources and display density from App.getContext(), so callers need no
 * context of their own.
 */
package com.dalvevel.ghzt.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.dalvevel.ghzt.App;

/**
 * Resource and size helpers on the application context.
 */
public class UIUtils {

    public static Context getContext() {
        return App.getContext();
    }

    public static String[] getStringArray(int id) {
        return getContext().getResources().getStringArray(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public static int dip2px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. Example at density 1.5: 3 dip
        // gives (int) 5.0 = 5 px, and px2dip(5) gives (int) 3.83 = 3.
        return (int) (dip * density + 0.5f);
    }

    public static int px2dip(int px) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * Puts the drawable at the left of the text, at its own size; the other sides are cleared.
     */
    public static void setTextViewDrawableLeft(TextView textView, int id) {
        Drawable drawable = getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    public static void setTextViewDrawableRight(TextView textView, int id) {
        Drawable drawable = getDrawable(id);
        // Bounds must be set before setCompoundDrawables, which uses them as given. The minimum
        // size matches the left variant, and the other three sides are cleared.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
}
