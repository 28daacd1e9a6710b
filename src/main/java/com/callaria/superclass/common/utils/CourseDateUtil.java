/*
 * Static helpers that turn a millisecond duration into zero-padded clock fields and a timestamp
 * into short date or time text. CountDownView calls the hour, minute and second helpers on each
 * countdown tick, and the month-day and hour-minute helpers for start times further ahead.
 */
package com.callaria.superclass.common.utils;

import com.callaria.superclass.common.image.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CourseDateUtil {
    /**
     * Splits a duration into hours, minutes, seconds and tenths, with hours not wrapped at 24;
     * 3,723,450 ms gives 3723 s, so 01:02:03.4.
     */
    public static String formatDate(long time) {
        long second = time / 1000L;
        int hour = (int) (second / 3600L);
        int minute = (int) (second / 60L) % 60;
        int sec = (int) (second % 60L);
        int msec = (int) (time % 1000L) / 100;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d.%01d", new Object[]{hour, minute, sec, msec});
    }

    public static String formatForHourAndMinute(long timestamp) {
        Date date = new Date(timestamp);
        // SimpleDateFormat uses the device's default time zone, so the result is local clock time.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    public static String formatHour(long time) {
        // Whole hours with no wrap, so 100 hours or more prints three digits.
        int hour = (int) (time / 1000L / 3600L);
        return String.format(Locale.getDefault(), "%02d", new Object[]{hour});
    }

    public static String formatMinute(long time) {
        // Only the minutes within the current hour: 5,400,000 ms (90 minutes) gives 30.
        int minute = (int) (time / 1000L / 60L) % 60;
        return String.format(Locale.getDefault(), "%02d", new Object[]{minute});
    }

    public static String formatMonthAndDay(Calendar targetDate, Calendar now) {
        // MONTH is zero-based, hence the +1.
        int month = targetDate.get(Calendar.MONTH) + 1;
        int day = targetDate.get(Calendar.DAY_OF_MONTH);
        // Same year prints month.day only; any other year prints year.month.day.
        if (DateUtils.sameYear(targetDate, now)) {
            return String.format(Locale.getDefault(), "%02d.%02d", new Object[]{month, day});
        } else {
            int year = targetDate.get(Calendar.YEAR);
            return String.format(Locale.getDefault(), "%04d.%02d.%02d", new Object[]{year, month, day});
        }
    }

    public static String formatSecond(long time) {
        int second = (int) (time / 1000L % 60L);
        return String.format(Locale.getDefault(), "%02d", new Object[]{second});
    }
}
