/*
 * Formats a duration in seconds as Chinese hour, minute and second units with two-digit fields.
 */
package com.callaria.superclass.materials.util;

import android.annotation.SuppressLint;

public class TimeUtil {

    @SuppressLint("DefaultLocale")
    public static String getTimeString(long totalSeconds) {
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;

        StringBuilder stringBuilder = new StringBuilder();
        if (hours > 0) {
            stringBuilder.append(String.format("%02d", hours));
            stringBuilder.append("时");
        }
        if (hours > 0 || minutes > 0) {
            stringBuilder.append(String.format("%02d", minutes));
            stringBuilder.append("分");
        }
        stringBuilder.append(String.format("%02d", seconds));
        stringBuilder.append("秒");

        return stringBuilder.toString();
    }

}
