package com.baijiahulian.live.ui.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the live room: the class times come as "yyyy-MM-dd HH:mm:ss" (or without the seconds).
 */
public class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Parses a class time; an empty or unreadable text gives the epoch (time 0).
     */
    public static Date formatTimeSec(String time) {
        if (time == null || time.isEmpty()) {
            return new Date(0);
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return new Date(0);
    }

    /**
     * True once the class is over (now is after its end), i.e. the room is in its after-class session.
     */
    public static boolean preSufCalendar(String startTime, String endTime) {
        long end = formatTimeSec(endTime).getTime();
        return end > 0 && System.currentTimeMillis() > end;
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from an hour on.
     */
    public static String sec2Time(int seconds) {
        return sec2Time((long) seconds);
    }

    public static String sec2Time(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.CHINA, "%02d:%02d", m, s);
    }
}
