package com.valravia.android.zenberix_basesdk.util;

import java.util.Locale;

/**
 * Time texts of the live/playback screens.
 */
public class DateTimeUtils {

    /** A time in seconds as "HH:MM:SS", e.g. 3725 gives "01:02:05". */
    public static String formatHMS(int seconds) {
        int value = Math.abs(seconds);
        return String.format(Locale.US, "%02d:%02d:%02d", value / 3600, (value % 3600) / 60, value % 60);
    }
}
