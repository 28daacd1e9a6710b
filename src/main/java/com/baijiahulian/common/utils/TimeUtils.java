package com.baijiahulian.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts shown next to a lesson's time, e.g. "12月14日 20:00" + "上课".
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** Month, day, hour and minute of date in the device's time zone: "M月d日 HH:mm". */
    public static String formatTime1(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("M月d日 HH:mm", Locale.CHINA).format(date);
    }
}
