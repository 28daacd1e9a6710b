/*
 * Formats millisecond durations and calendar values into fixed-width text. Each duration helper
 * extracts one field, so a clock can be built from formatHour, formatMinute and formatSecond, or
 * formatDate gives the full form.
 */
package com.callaria.superclass.courser.class_detail.util;

import com.callaria.superclass.common.image.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 返回指定格式的时间
 */
public class CourseDateUtil {

    /**
     * 返回此格式的精确到0.1秒的时间(00:03:32.5)
     */
    public static String formatDate(long time) {
        // Example: 212500 ms is 212 whole seconds, giving 0 hours, 3 minutes, 32 seconds and 5
        // tenths, printed as 00:03:32.5; hours do not wrap at 24.
        long mill = time / 1000;
        int h = (int) (mill / (3600));
        int s = (int) (mill / (60)) % 60;
        int sf = (int) (mill % 60);
        int sh = (int) (time % 1000) / 100;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d.%01d", h, s, sf, sh);
    }

    /**
     * 返回此格式的时间{00:32}:
     */
    public static String formatForHourAndMinute(long hourAndMinute) {
        Date date = new Date(hourAndMinute);
        // The format uses the device's default time zone, so the same instant can print
        // differently from one zone to another.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    /**
     * 返回此格式的时间(00)
     */
    public static String formatHour(long hour) {
        int h = (int) (hour / 1000 / 3600);
        return String.format(Locale.getDefault(), "%02d", h);
    }

    /**
     * 返回此格式的时间(00)
     */
    public static String formatMinute(long min) {
        // Minutes wrap at 60: 3725000 ms is 62 minutes, printed as 02.
        int s = (int) (min / 1000 / 60) % 60;
        return String.format(Locale.getDefault(), "%02d", s);
    }

    /**
     * 返回此格式的时间(00)
     */
    public static String formatSecond(long sec) {
        // Example: 3725000 ms is 3725 seconds, and 3725 mod 60 prints as 05.
        int s = (int) (sec / 1000 % 60);
        return String.format(Locale.getDefault(), "%02d", s);
    }

    /**
     * 接收2个日历 返回所在日期(01.07)
     */
    public static String formatMonthAndDay(Calendar calendar, Calendar todayCal) {
        // Calendar.MONTH counts from 0, hence the +1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        if (DateUtils.sameYear(calendar, todayCal)) {// 今年不显示年份
            return String.format(Locale.getDefault(), "%02d.%02d", month, day);
        } else {
            int year = calendar.get(Calendar.YEAR);
            return String.format(Locale.getDefault(), "%04d.%02d.%02d", year, month, day);
        }
    }
}
