package com.callaria.superclass.common.image.utils;

import java.util.Calendar;

/**
 * Calendar-day comparisons. The first argument is the day asked about, the second the reference
 * day (usually today); only the date part counts, not the time of day.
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

    /** True when target falls on the day after reference (across a year end too). */
    public static boolean tomorrow(Calendar target, Calendar reference) {
        return daysAfter(target, reference, 1);
    }

    /** True when target falls two days after reference. */
    public static boolean theDayAfterTomorrow(Calendar target, Calendar reference) {
        return daysAfter(target, reference, 2);
    }

    private static boolean daysAfter(Calendar target, Calendar reference, int days) {
        Calendar shifted = (Calendar) reference.clone();
        shifted.add(Calendar.DAY_OF_YEAR, days);
        return sameDay(target, shifted);
    }
}
