/*
 * Formats epoch milliseconds with a SimpleDateFormat pattern in the default locale and time zone.
 */
package com.dalvevel.ghzt.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
