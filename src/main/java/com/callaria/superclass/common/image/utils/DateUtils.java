package com.callaria.superclass.common.image.utils;

import java.util.Calendar;

/**
 * Calendar-day comparisons: each takes the date to describe and the reference date ("now"), and
 * compares calendar days in the calendars' own time zone, whatever the time of day.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static boolean sameYear(Calendar target, Calendar reference) {
        return target.get(Calendar.YEAR) == reference.get(Calendar.YEAR);
    }

    public static boolean sameDay(Calendar target, Calendar reference) {
        return sameYear(target, reference)
                && target.get(Calendar.DAY_OF_YEAR) == reference.get(Calendar.DAY_OF_YEAR);
    }

    /** True when target falls on the day after reference. */
    public static boolean tomorrow(Calendar target, Calendar reference) {
        return daysLater(target, reference, 1);
    }

    /** True when target falls two days after reference. */
    public static boolean theDayAfterTomorrow(Calendar target, Calendar reference) {
        return daysLater(target, reference, 2);
    }

    private static boolean daysLater(Calendar target, Calendar reference, int days) {
        Calendar day = (Calendar) reference.clone();
        day.add(Calendar.DAY_OF_YEAR, days);
        return sameDay(target, day);
    }
}
