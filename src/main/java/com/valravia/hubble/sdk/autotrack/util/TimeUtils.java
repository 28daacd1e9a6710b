package com.valravia.hubble.sdk.autotrack.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * Seconds from start to end (both milliseconds), to three decimals.
     */
    public static Float duration(long startTime, long endTime) {
        long diff = endTime - startTime;
        return Math.round(diff) / 1000f;
    }

    /** "yyyy-MM-dd HH:mm:ss.SSS" of the given milliseconds. */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date(time));
    }
}
