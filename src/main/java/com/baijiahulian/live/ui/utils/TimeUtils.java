package com.baijiahulian.live.ui.utils;

import java.util.Locale;

/**
 * Countdown text for the live room's timers (sign-in card, countdown widget, alarm clock).
 */
public class TimeUtils {
    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour up; a negative value counts as 0.
     */
    public static String sec2Time(long seconds) {
        long s = Math.max(seconds, 0);
        long hours = s / 3600;
        long minutes = (s % 3600) / 60;
        long rest = s % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, rest);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, rest);
    }

    public static String sec2Time(int seconds) {
        return sec2Time((long) seconds);
    }
}
