package com.dalvevel.ghzt.ui.activity.market.my.utils;

/**
 * Helpers for the chart labels.
 */
public class MyUtils {

    /**
     * The unit a volume of this size is shown in: 亿 from 10^8, 万 from 10^4, otherwise none.
     */
    public static String getVolUnit(float num) {
        int e = num <= 0 ? 0 : (int) Math.floor(Math.log10(num));
        if (e >= 8) {
            return "亿";
        } else if (e >= 4) {
            return "万";
        }
        return "";
    }
}
