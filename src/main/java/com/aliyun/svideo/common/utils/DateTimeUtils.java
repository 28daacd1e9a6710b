/*
 * Turns timestamps into display strings, calendar fields and same-day checks, all in the device's
 * default time zone. Many helpers pass raw timestamps through longToDate, which reads values with
 * fewer than 13 digits as seconds, so both second and millisecond inputs work. The day checks take
 * 'now' either from the device clock or from the timer service looked up through ServiceManager.
 * They then compare year, month and day-of-month. Each call builds its own SimpleDateFormat or
 * Calendar, so calls share no state besides the log tag.
 */
package com.aliyun.svideo.common.utils;

import com.ixtavan.common_library.service.ServiceManager;
import com.ixtavan.common_library.service.iservice.ITimerCheckAndSyncManager;
import com.ixtavan.common_library.utils.XLog;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {

    /**
     * Log tag for the debug output of getTomorrowSeconds.
     */
    private static String TAG = "DateTimeUtils";

    /**
     * Formats a duration in milliseconds as HH:MM:SS and drops the hour part when it is zero;
     * leftover milliseconds are truncated. Example: 3725000 gives 3725 s, which is hours 1,
     * minutes 2, seconds 5, so "01:02:05"; 65000 gives "01:05".
     */
    public static String formatMs(long time) {
        int second = (int) (time / 1000);
        int seconds = second % 60; //秒
        int minutes = (second / 60) % 60; //分
        int hours = second / 3600; //小时
        StringBuilder mFormatBuilder = new StringBuilder("");
        // Hours above 9 print without padding and are not capped at two digits, so 100 hours gives
        // "100:00:00".
        if (hours > 9) {
            mFormatBuilder.append(hours)
                    .append(":");
        } else if (hours > 0) {
            mFormatBuilder.append("0")
                    .append(hours)
                    .append(":");
        }
        // Minutes and seconds are always two digits, so a zero field still writes "00".
        if (minutes > 9) {
            mFormatBuilder.append(minutes)
                    .append(":");
        } else if (minutes > 0) {
            mFormatBuilder.append("0")
                    .append(minutes)
                    .append(":");
        } else {
            mFormatBuilder.append("00").append(":");
        }
        if (seconds > 9) {
            mFormatBuilder.append(seconds);
        } else if (seconds > 0) {
            mFormatBuilder.append("0")
                    .append(seconds);
        } else {
            mFormatBuilder.append("00");
        }
        return mFormatBuilder.toString();
    }

    /**
     * The pattern puts milliseconds right after the seconds with no separator, as in
     * "...-153045123". The Long is unboxed, so a null argument throws.
     */
    public static String getDateTimeFromMillisecond(Long millisecond) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HHmmssSSS");
        String date = simpleDateFormat.format(new Date(millisecond));
        return date;
    }

    public static String getDateTimeFromMillisecondyyyyMMdd(Long millisecond) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(new Date(millisecond));
        return date;
    }

    public static String getDateTimeFromMillisecondMMdd(Long millisecond) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        String date = simpleDateFormat.format(new Date(millisecond));
        return date;
    }

    /**
     * parse with a ParsePosition returns null instead of throwing when the text does not match, so
     * bad input makes this method return null.
     */
    public static Long dateStr2timeStamp(String date_str) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = sdf.parse(date_str, new ParsePosition(0));
        return date == null ? null : date.getTime();
    }

    /**
     * 获取当前时间距离明天的毫秒数
     *
     * @return
     */
    public static long getTomorrowSeconds() {
        // Despite the name, the result is in milliseconds: the time from now until 00:00:01 of the
        // next local day, because SECOND is set to 1.
        Date nowDate2 = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(nowDate2);
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 1);
        c.set(Calendar.MILLISECOND, 0);
        // These formatted strings only feed the debug logs; the return value comes from the Date
        // difference below.
        String now_date = sdf.format(nowDate2);
        XLog.d(TAG, "当前日期转换前date：" + nowDate2);
        XLog.d(TAG, "当前日期转换后date：" + now_date);
        String tomorrow_date = sdf.format(c.getTime());
        XLog.d(TAG, "Tomorrow 日期转换前:" + c.getTime());
        XLog.d(TAG, "Tomorrow 日期转换后:" + tomorrow_date);
        long difMs = c.getTime().getTime() - nowDate2.getTime();
        return difMs;
    }

    /**
     * Returns an empty string if formatting throws.
     */
    public static String getTodayTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String stringDate = "";
        try {
            stringDate = sdf.format(new Date());
        } catch (Exception en) {
            en.printStackTrace();
        }
        return stringDate;
    }

    /**
     * Guesses the unit from the digit count: fewer than 13 digits is read as seconds and
     * multiplied by 1000, so 1700000000 becomes 1700000000000 ms.
     */
    public static Date longToDate(long timestamp) {
        boolean isSecond = false;
        String time = String.valueOf(timestamp);
        if (time.length() < 13)
            isSecond = true;
        if (isSecond) {
            timestamp = timestamp * 1000;
        }
        return new Date(timestamp);
    }

    public static boolean isOrEarlierThanToday(long timestamp) {
        Date datetime = longToDate(timestamp);
        // 'Now' comes from the timer service rather than the device clock. The result is true when
        // the timestamp's local calendar day is today or any earlier day.
        long now = ((ITimerCheckAndSyncManager) ServiceManager.getInstance().
                getService(ITimerCheckAndSyncManager.class, "service_timer_check_and_sync_manager")).getCurrentTime();
        Date nowDate = new Date(now);
        int nowtodate =  nowDate.getDate();
        int nowtoMonth = nowDate.getMonth();
        int nowtoyear = nowDate.getYear();

        int time = datetime.getDate();
        int month = datetime.getMonth();
        int year = datetime.getYear();

        // Compares year, then month, then day-of-month, each read with the deprecated Date getters
        // in the default time zone. A later day-of-month in an earlier month still counts as
        // earlier.
        if (year < nowtoyear) {
            return true;
        }

        if (year == nowtoyear && month < nowtoMonth) {
            return true;
        }

        if (year == nowtoyear && month == nowtoMonth && time <= nowtodate) {
            return true;
        }
        return false;
    }

    public static boolean isToday(long timestamp, boolean isServer) {
        return isToday(longToDate(timestamp), isServer);
    }

    /**
     * isServer picks the clock for 'today': the timer service's time when true, the device clock
     * when false. The result is true only when year, month and day-of-month all match.
     */
    public static boolean isToday(Date datetime, boolean isServer) {
        long now;
        if (isServer) {
            now = ((ITimerCheckAndSyncManager) ServiceManager.getInstance().
                    getService(ITimerCheckAndSyncManager.class, "service_timer_check_and_sync_manager")).getCurrentTime();
        } else {
            now = System.currentTimeMillis();
        }
        Date nowDate = new Date(now);
        int date = nowDate.getDate();
        int time = datetime.getDate();
        int month = nowDate.getMonth();
        int month_to = datetime.getMonth();
        int year = nowDate.getYear();
        int year_to = datetime.getYear();
        return year == year_to && month == month_to && date == time;
    }


    public static int getYearOfDate(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTime(longToDate(timestamp));
        int year = c.get(Calendar.YEAR); // 获取年份
        return year;
    }

    public static int getWeekOfDate(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTime(longToDate(timestamp));
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for
        // Sunday through 6 for Saturday.
        int week = c.get(Calendar.DAY_OF_WEEK) - 1; // 获取星期
        return week;
    }

    public static int getMonthOfDate(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTime(longToDate(timestamp));
        // Calendar.MONTH is zero-based, so January becomes 1.
        int month = c.get(Calendar.MONTH) + 1; // 获取月份
        return month;
    }

    public static int getDayOfMonth(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTime(longToDate(timestamp));
        int day = c.get(Calendar.DAY_OF_MONTH); // 获取日
        return day;
    }

    public static int getHourOfDay(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTime(longToDate(timestamp));
        int hour = c.get(Calendar.HOUR_OF_DAY); // 获取小时
        return hour;
    }

    public static int getMINUTE(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTime(longToDate(timestamp));
        int hour = c.get(Calendar.MINUTE); // 获取分钟
        return hour;
    }

    public static int getSecond(long timestamp) {
        Calendar c = Calendar.getInstance();
        c.setTime(longToDate(timestamp));
        int hour = c.get(Calendar.SECOND); // 获取秒
        return hour;
    }

    /**
     * Uses the same 0-to-6 weekday numbering as the timestamp overload, but takes the Date as
     * given, without the seconds check.
     */
    public static int getWeekOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int week = c.get(Calendar.DAY_OF_WEEK) - 1; // 获取星期
        return week;
    }

    /**
     * Subtracts the time already elapsed in the timestamp's day from a fixed 86,400,000 ms day. At
     * 18:00 that is 86,400,000 - 64,800,000 = 21,600,000 ms.
     */
    public static long getTimeLongToTomorrow(long timestamp) {
        return 1000 * 3600 * 24 - getTimeLongInToday(timestamp);
    }

    public static long getTimeLongInToday(long timestamp) {
        // Repeats the digit-count rule of longToDate, so second-based timestamps are scaled to
        // milliseconds first.
        String time = String.valueOf(timestamp);
        boolean isSecond = false;
        if (time.length() < 13)
            isSecond = true;
        if (isSecond) {
            timestamp = timestamp * 1000;
        }
        Date datetime = new Date(timestamp);
        // Clearing the hour, minute, second and millisecond gives local midnight of the same day;
        // the return value is the milliseconds since then.
        Calendar start = Calendar.getInstance();
        start.setTime(datetime);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        Date startTime = start.getTime();
        return datetime.getTime() - startTime.getTime();
    }
}
