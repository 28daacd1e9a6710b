/*
 * Converts live-course day data and plain year, month and day values into timestamps and marked
 * calendar-view cells for a course schedule. getSchemeCalendars turns each live day's second-based
 * timestamp into a marked view Calendar read in GMT+08, while getLivingClazzList picks out one
 * day's class list. The month helpers build midnight timestamps in the device's default zone, and
 * the page-border pair widens a month to whole Sunday-started rows through
 * getTimeInMillisByMonthStart. Every method is static and builds its own java.util.Calendar, so
 * calls share no state.
 */
package com.callaria.superclass.courseschedule.utils;

import android.text.TextUtils;

import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courseschedule.bean.TimetableData;
import com.callaria.superclass.courseschedule.ui.view.calendarview.Calendar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class LiveCourseUtils {

    public static final long SECONDS = 1000L;
    public static final int ONE_YEAR_MONTH = 12;

    /**
     * 获取与指定日期同一天的直播课列表
     *
     */
    public static List<TimetableData.LivingClazzListInfo> getLivingClazzList(List<TimetableData.LivingDayListInfo> livingDays, long dateTime) {
        // A null day list and a list with no day matching dateTime both yield null, never an empty
        // list, so callers must null-check; when several entries match, the first in list order
        // wins.
        if (livingDays == null) {
            return null;
        }
        for (final TimetableData.LivingDayListInfo info : livingDays) {
            if (CommonDataUtils.isEqualsDay(info.getDateTime(), dateTime)) {
                return info.getLivingClazzList();
            }
        }
        return null;
    }

    /**
     * 获取有课的Calendar对象
     *
     */
    private static Calendar getSchemeCalendar(int year, int month, int day, int color) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.addScheme(new Calendar.Scheme());
        return calendar;
    }

    public static Map<String, Calendar> getSchemeCalendars(List<TimetableData.LivingDayListInfo> livingDays, int schemeColor) {
        Map<String, Calendar> schemeCalendars = new HashMap<>(2);
        if (livingDays != null) {
            java.util.Calendar calendar = java.util.Calendar.getInstance(); // 日历对象
            for (TimetableData.LivingDayListInfo info : livingDays) {
                calendar.clear();
                // 直播课时间戳单位是s,需要转为ms
                calendar.setTimeInMillis(info.getDateTime() * SECONDS);
                // Setting the zone after the instant makes the later get calls compute year, month
                // and day in GMT+08, so the day boundary follows that zone rather than the
                // device's.
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                Calendar calendarTurn = getSchemeCalendar(calendar.get(java.util.Calendar.YEAR), calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH), schemeColor);
                // Days whose view Calendars share a toString value collapse into one map entry,
                // the later replacing the earlier.
                schemeCalendars.put(calendarTurn.toString(), calendarTurn);
            }
        }
        return schemeCalendars;
    }

    /**
     * 获取具体某一天的初始时间
     *
     */
    public static long getStartTimeOfDay(int year, int month, int day) {
        // Uses the device's default zone; clear() zeroes the time fields, so the result is local
        // midnight. month is 1-12: month 3 is set as MONTH 2.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.MONTH, month - 1);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, day);

        return calendar.getTimeInMillis();
    }

    /**
     * 获取具体某一天的初始时间
     *
     */
    public static long getStartTimeOfDay(long time, String timeZone) {
        // A null or empty zone id falls back to GMT+8, and an unrecognised id makes
        // TimeZone.getTimeZone use GMT; time here is already in milliseconds.
        java.util.Calendar calendar = java.util.Calendar.getInstance(TimeZone.getTimeZone(TextUtils.isEmpty(timeZone) ? "GMT+8" : timeZone));
        calendar.setTimeInMillis(time);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 根据月份获取时间戳
     *
     */
    public static List<Long> getTimeInMillisByMonth(int year, int month) {
        List<Long> timeList = new ArrayList<>();
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.MONTH, month - 1);
        // clear() leaves the calendar at day 1, midnight, so this reads the chosen month's length,
        // for example 30 when month is 4, which is also the size of the returned list.
        int dayOfMonthMax = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);

        for (int i = 0; i < dayOfMonthMax; i++) {
            calendar.clear(java.util.Calendar.DAY_OF_MONTH);
            calendar.set(java.util.Calendar.DAY_OF_MONTH, i + 1);
            timeList.add(calendar.getTimeInMillis());
        }
        return timeList;
    }

    /**
     * month 1-12, 根据月份获取时间戳
     *
     */
    public static java.util.Calendar getTimeInMillisByMonthStart(int year, int month, int offset) {
        // No clear() here, so the calendar starts from the current instant and every field below
        // is overwritten. month - 1 + offset may leave 0-11; the lenient calendar rolls it, so
        // month 12 with offset 1 becomes January of year + 1.
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.set(java.util.Calendar.YEAR, year);
        calendar.set(java.util.Calendar.MONTH, month - 1 + offset);
        calendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * 获取某一个月份页第一天的时间戳
     *
     */
    public static long getTimeInMillisByMonthPageStart(int year, int month) {
        return getTimeInMillisByMonthPageBorder(year, month, -1);
    }

    /**
     * 获取某一个月份页最后一天的时间戳
     *
     */
    public static long getTimeInMillisByMonthPageEnd(int year, int month) {
        // Passes month + 1, so the border is measured from the next month's 1st; month 12 becomes
        // 13, which rolls into January of the next year. The result is a Sunday midnight: that 1st
        // itself when it is a Sunday, otherwise the Sunday after it.
        return getTimeInMillisByMonthPageBorder(year, month + 1, 1);
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). If the 1st is not a Sunday, the date
     * shifts back by weekDay - 1 days with factor -1, or forward by weekDay days with factor 1.
     * For a 1st on a Wednesday (4), it moves 3 days earlier with factor -1, or 4 days later with
     * factor 1, crossing the month border if needed.
     */
    private static long getTimeInMillisByMonthPageBorder(int year, int month, int factor) {
        java.util.Calendar calendar = getTimeInMillisByMonthStart(year, month, 0);
        int weekDay = calendar.get(java.util.Calendar.DAY_OF_WEEK);
        if (weekDay != java.util.Calendar.SUNDAY) {
            // The new day may drop to zero or below, and the lenient calendar carries it into the
            // previous month: a Wednesday 1st with factor -1 gives day -2, the 28th of a 30-day
            // previous month.
            calendar.set(java.util.Calendar.DAY_OF_MONTH, calendar.get(java.util.Calendar.DAY_OF_MONTH) + factor * (weekDay - (factor < 0 ? 1 : 0)));
        }
        return calendar.getTimeInMillis();
    }

}
