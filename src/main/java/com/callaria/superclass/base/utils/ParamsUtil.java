package com.callaria.superclass.base.utils;

import java.util.Locale;

/**
 * Formatting helpers for player and download values.
 */
public class ParamsUtil {

    /**
     * A play position or length in milliseconds as "mm:ss", or "h:mm:ss" from one hour on
     * (whole seconds; a negative value counts as 0). 75000 gives "01:15".
     */
    public static String millsecondsToStr(long milliseconds) {
        long totalSeconds = Math.max(0, milliseconds) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * A byte count in megabytes with two decimals, without the unit (the callers add " M"):
     * 1572864 gives "1.50".
     */
    public static String byteToM(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / (1024f * 1024f));
    }

    /** A byte count in kilobytes with two decimals, without the unit (the callers add "K/s"): 1536 gives "1.50". */
    public static String byteToKB(long bytes) {
        return String.format(Locale.US, "%.2f", bytes / 1024f);
    }
}
