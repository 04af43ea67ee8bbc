/*
 * Converts dp to pixels using the system display density, without needing any view or context.
 */
package com.dalvevel.ghzt.ui.activity.market.chart.utils;

import android.content.res.Resources;

public final class Utils {
    private Utils() {
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
