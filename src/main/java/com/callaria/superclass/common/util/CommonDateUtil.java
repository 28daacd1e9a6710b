/*
 * Splits a millisecond duration into two-digit hour, minute and second strings.
 */
package com.callaria.superclass.common.util;

import java.util.Locale;

public class CommonDateUtil {

    public static String formatHour(long timeMillis) {
        // Hours do not wrap at 24: 3,723,000 ms gives "01", "02", "03", and 100 hours gives "100".
        int hour = (int) (timeMillis / 1000 / 3600);
        return String.format(Locale.getDefault(), "%02d", hour);
    }

    public static String formatMinute(long timeMillis) {
        int minute = (int) (timeMillis / 1000 / 60) % 60;
        return String.format(Locale.getDefault(), "%02d", minute);
    }

    public static String formatSecond(long timeMillis) {
        int second = (int) (timeMillis / 1000 % 60);
        return String.format(Locale.getDefault(), "%02d", second);
    }

}
