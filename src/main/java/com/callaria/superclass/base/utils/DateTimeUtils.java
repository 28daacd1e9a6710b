/*
 * Turns instants into display strings for a Chinese-language UI, and converts between seconds,
 * milliseconds, Date objects, ISO 8601 text and shifted UTC instants. Every method is static and,
 * apart from a few shared formatters, builds its own Calendar and SimpleDateFormat per call, so
 * results follow the device's default time zone and locale at the moment of the call. The relative
 * formatters read the current clock and compare calendar fields of "now" with the argument to
 * choose a pattern. Units differ between methods: some multiply by 1000 and so expect epoch
 * seconds, while others pass the value straight to Date or Calendar and expect milliseconds.
 * Duration formatters instead split a plain count of seconds into days, hours, minutes and seconds
 * with division and remainder.
 */
package com.callaria.superclass.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * One day in milliseconds (24 × 60 × 60 × 1000); isSameDayOfMillis, toDay and formatTimeByDays
     * compare or divide by it, so these treat every day as the same fixed length.
     */
    public static final long MILLIS_IN_DAY = 86400000;
    /**
     * One day in seconds, used as the modulus that strips whole days from a second count before
     * hours are extracted.
     */
    public static final int SECONDS_IN_DAY = 86400;

    /**
     * Throwing here, rather than only hiding the constructor, also stops instantiation through
     * reflection.
     */
    private DateTimeUtils() {
        throw new AssertionError();
    }

    /**
     * Chooses the pattern by comparing the argument's year, month and day with today in the
     * default zone: a different year gets the full date, a different month gets month and day, and
     * the same day gets only the time. A null date yields an empty string.
     */
    public static String formatDate(Date date) {
        if (date == null) return "";

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        cal.setTime(new Date());
        int curYear = cal.get(Calendar.YEAR);
        int curMonth = cal.get(Calendar.MONTH);
        int curDay = cal.get(Calendar.DAY_OF_MONTH);

        if (year != curYear) {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(date);
        } else {
            if (month != curMonth) {
                return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
            } else {
                if (day != curDay) {
                    // Yesterday is only recognised inside the current month: with today the 15th,
                    // a date on the 14th gives "昨天 HH:mm", but with today the 1st, a date on the
                    // last day of the previous month has already taken the month branch. Any other
                    // day of this month, later days included, gets the month-and-day pattern.
                    if (day + 1 == curDay) {
                        return "昨天" + new SimpleDateFormat(" HH:mm").format(date);
                    } else {
                        return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
                    }
                } else {
                    return new SimpleDateFormat("HH:mm").format(date);
                }
            }
        }
    }

    /**
     * The argument is in milliseconds. The checks run from narrowest to widest, so a time from
     * today never reaches the weekday or date branches, even though it is also in this week and
     * this year.
     */
    public static String formatMessageTimestamp(long timestamp) {

        Calendar now = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(timestamp);
        // Both calendars use Monday as the first day so that WEEK_OF_YEAR groups Monday through
        // Sunday; under a locale whose weeks start on Sunday, a Sunday would otherwise start a new
        // week instead of closing the one that began on Monday.
        msgTime.setFirstDayOfWeek(Calendar.MONDAY);
        now.setFirstDayOfWeek(Calendar.MONDAY);

        // 判断msgTime是否是今天
        boolean isToday = now.get(Calendar.YEAR) == msgTime.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == msgTime.get(Calendar.DAY_OF_YEAR);

        // 判断msgTime是否是昨天
        Calendar yesterday = Calendar.getInstance();
        // Calendar.add rolls across month and year boundaries, so on 1 January "yesterday" is 31
        // December of the previous year, and that calendar's own YEAR is what gets compared.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        boolean isYesterday = yesterday.get(Calendar.YEAR) == msgTime.get(Calendar.YEAR) && yesterday.get(Calendar.DAY_OF_YEAR) == msgTime.get(Calendar.DAY_OF_YEAR);

        // 判断msgTime是否是本周
        boolean isSameWeek = now.get(Calendar.YEAR) == msgTime.get(Calendar.YEAR) && now.get(Calendar.WEEK_OF_YEAR) == msgTime.get(Calendar.WEEK_OF_YEAR);

        // 判断msgTime是否是同年
        boolean isSameYear = now.get(Calendar.YEAR) == msgTime.get(Calendar.YEAR);

        DateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        DateFormat beforeTodayFormat = new SimpleDateFormat("M月d日", Locale.getDefault());
        DateFormat formatter = new SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.getDefault());

        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting one indexes this array
        // with Sunday at position 0.
        String[] weekDays = {"日", "一", "二", "三", "四", "五", "六"};

        if (isToday) {
            // 今天内容，格式 HH:mm
            return todayFormat.format(new Date(timestamp));
        } else if (isYesterday) {
            // 昨天内容，格式 昨日 HH:mm
            return "昨日 " + todayFormat.format(new Date(timestamp));
        } else if (isSameWeek) {
            // 本周内容，格式：周日 HH:mm
            return "周" + weekDays[msgTime.get(Calendar.DAY_OF_WEEK) - 1] + " " + todayFormat.format(new Date(timestamp));
        } else if (isSameYear) {
            // 今年内容，格式 M月d日 HH:mm
            return beforeTodayFormat.format(new Date(timestamp)) + " " + todayFormat.format(new Date(timestamp));
        } else {
            // 历史内容，格式 yyyy年M月d日 HH:mm
            return formatter.format(new Date(timestamp));
        }
    }


    /**
     * The argument is multiplied by 1000, so it is read as epoch seconds: 86400 gives the instant
     * one day after the epoch, shown as yyyy/MM/dd in the default zone. The seconds-based
     * formatters below use the same conversion and differ only in their pattern.
     */
    public static String formatDate(long milliseconds) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(milliseconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(cal.getTime());
    }

    /**
     * EEEE prints the full weekday name in the default locale, so the language of the result
     * follows the device setting.
     */
    public static String formatWeek(long time) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(time * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        return sdf.format(cal.getTime());
    }

    public static String formatHour(long time) {
        // Zero and negative seconds both give an empty string, so the epoch itself cannot be
        // formatted here.
        if (time <= 0) {
            return "";
        }

        Calendar fileCalendar = Calendar.getInstance();
        fileCalendar.setTimeInMillis(time * 1000);

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(fileCalendar.getTime());
    }

    public static String formatDateForCoupon(long milliseconds) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(milliseconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(cal.getTime());
    }

    public static String formatLiveStartDate(long milliseconds) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(milliseconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        return sdf.format(cal.getTime());
    }

    public static String formatLiveEndDate(long milliseconds) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(milliseconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(cal.getTime());
    }

    public static String formatOrderDateTime(long milliseconds) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(milliseconds * 1000);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        return sdf.format(cal.getTime());
    }

    /**
     * Takes epoch seconds and labels a start time relative to today in the default zone: today and
     * tomorrow get a word plus HH:mm, and any other day gets month, day and time with no year.
     */
    public static String continueCourseStartTime(long time) {
        if (time <= 0) {
            return "";
        }

        Date date = new Date(time * 1000);

        Calendar fileCalendar = Calendar.getInstance();
        fileCalendar.setTime(date);
        int year = fileCalendar.get(Calendar.YEAR);
        int month = fileCalendar.get(Calendar.MONTH);
        int day = fileCalendar.get(Calendar.DAY_OF_MONTH);

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        int curYear = cal.get(Calendar.YEAR);
        int curMonth = cal.get(Calendar.MONTH);
        int curday = cal.get(Calendar.DAY_OF_MONTH);

        boolean sameMonth = year == curYear && month == curMonth;
        if (!sameMonth || day != curday) {
            // Tomorrow is only detected within the same year and month: with today the 15th, a
            // start on the 16th gives "明天 HH:mm", but with today the last day of the month, a
            // start on the 1st of the next month shows as "MM月dd日 HH:mm".
            if (sameMonth && day - 1 == curday) {
                return "明天" + new SimpleDateFormat(" HH:mm").format(date);
            } else {
                return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
            }
        } else {
            if (day == curday) {
                return "今天" + new SimpleDateFormat(" HH:mm").format(date);
            } else {
                return new SimpleDateFormat("MM月dd日 HH:mm").format(date);
            }
        }
    }

    /**
     * 秒级时间戳转为日期字符串，同年省略年份
     *
     * @param seconds 秒级时间戳
     * @return 格式如 MM月dd日 HH:mm 或 yyyy年MM月dd日 HH:mm
     */
    public static String getTime(long seconds) {
        // Only the year decides the pattern, so a time from 31 December viewed on 1 January keeps
        // its year.
        Date date = new Date(seconds * 1000);
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        cal.clear();
        cal.setTimeInMillis(System.currentTimeMillis());
        if (year == cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM月dd日 HH:mm", Locale.getDefault()).format(date);
        }
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * Used only by javaDateToTimeSpan; because that method is synchronized, its calls run one at a
     * time and never use these two formatters concurrently. Locale.US fixes the digit style, while
     * the Chinese characters are literals in the pattern.
     */
    private static final SimpleDateFormat MONTH_DATE_FORMAT = new SimpleDateFormat("MM月dd日", Locale.US);
    private static final SimpleDateFormat YEAR_DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日", Locale.US);

    /**
     * 将Java Date时间转换为timespan表示
     *
     * @param date 时间
     */
    public static synchronized String javaDateToTimeSpan(Context context, Date date) {
        // Walks the span down through seconds, minutes, hours and days with integer division and
        // returns at the first unit whose count is below its limit. For example, 59 s gives "59秒前"
        // and 3599 s gives "59分钟前", while 90000 s becomes 1500 minutes, then 25 hours, then "1天前".
        // Spans of seven days or more, and future dates, fall through to the date formats below.
        if (date == null) {
            return "";
        }

        long time = date.getTime();
        long span = System.currentTimeMillis() - time;
        // Division truncates toward zero, so a date up to 999 ms in the future gives a span of 0
        // and reads "现在" instead of taking the future-date branch.
        span /= 1000;

        if (span >= 0) {
            if (span == 0) {
                return "现在";
            }

            if (span < 60) {
                return span + "秒前";
            }

            span /= 60;

            if (span < 60) {
                return span + "分钟前";
            }

            span /= 60;

            if (span < 24) {
                return span + "小时前";
            }

            span /= 24;

            if (span < 7) {
                return span + "天前";
            }
        }

        // 未来时间或一周以前：按日期显示，同年省略年份
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);

        // Only the year is compared, so any date in the current year shows month and day with no
        // time of day.
        cal.setTime(new Date());

        if (year == cal.get(Calendar.YEAR)) {
            return MONTH_DATE_FORMAT.format(date);
        } else {
            return YEAR_DATE_FORMAT.format(date);
        }
    }

    /**
     * 将Timestamp时间转换为timespan表示
     *
     * @param date 时间戳
     */
    public static String timestampToTimeSpan(Context context, long date) {
        // The long is taken as epoch seconds and converted by timestampToDate, and the result is
        // then described by javaDateToTimeSpan.
        return javaDateToTimeSpan(context, timestampToDate(date));
    }

    /**
     * 计算两个时间之间的差值（毫秒级）
     */
    public static long millisecondsBetween(Date date1, Date date2) {
        // A null on either side counts as no difference, and the absolute value makes the order of
        // the arguments irrelevant.
        if (date1 == null || date2 == null) {
            return 0;
        }
        return Math.abs(date1.getTime() - date2.getTime());
    }

    /**
     * 计算两个时间之间的差值（秒钟级）
     */
    public static int secondsBetween(Date date1, Date date2) {
        // The millisecond gap is truncated to whole seconds by integer division, so 1999 ms gives
        // 1.
        long minisec = millisecondsBetween(date1, date2);
        if (minisec == 0) {
            return 0;
        }
        return (int) (minisec / 1000);
    }

    /**
     * 计算两个时间之间的差值（分钟级）
     */
    public static int minutesBetween(Date date1, Date date2) {
        // Truncates to whole minutes: a gap of 119999 ms gives 1.
        long minisec = millisecondsBetween(date1, date2);
        if (minisec == 0) {
            return 0;
        }
        return (int) (minisec / (60 * 1000));
    }

    /**
     * 将一个Timestamp类型的时间转为Java Date类型时间
     *
     * @param date Timestamp类型时间
     */
    public static Date timestampToDate(long date) {
        // Converts epoch seconds to a Date; this is the seconds-to-milliseconds step used by
        // timestampToTimeSpan and timestampToIso8601Str.
        return new Date(date * 1000);
    }

    /**
     * 将一个本地时区的java date时间转换为UTC时间
     *
     * @param date 本地时区的java date时间
     */
    public static Date localDateToUTC(Date date) {
        // Returns a different instant, moved back by the default zone's raw offset plus its DST
        // saving when the date falls in daylight time, so that formatting the result in the local
        // zone shows the UTC wall-clock time. At UTC+8 without DST, an instant shown locally as
        // 12:00 comes back as one shown locally as 04:00. A null input gives a null result.
        if (date == null) {
            return null;
        }
        TimeZone tz = TimeZone.getDefault();
        int offset = tz.getRawOffset();
        if (tz.inDaylightTime(date)) {
            offset += tz.getDSTSavings();
        }
        return new Date(date.getTime() - offset);
    }

    /**
     * 获取当前UTC时间
     *
     * @return UTC时间
     */
    public static Date nowUTC() {
        // The offset and the daylight-time check are evaluated for the current instant on each
        // call.
        return localDateToUTC(new Date());
    }

    // iso8601 format converters
    private static final ThreadLocal<DateFormat> ISO8601Format = new ThreadLocal<DateFormat>() {
        // ThreadLocal gives each thread its own SimpleDateFormat, whose mutable parsing state is
        // therefore never shared between threads. The Z pattern writes and reads numeric offsets
        // such as +0800.
        protected DateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        }
    };

    /**
     * 将标准的iso8601时间转换为java date
     *
     * @param iso iso8601时间字符串
     * @return java date时间
     */
    public static Date iso8601ToJavaDate(String iso) {
        // A ParseException becomes null, which callers must check; iso8601ToTimestamp maps that
        // null to 0.
        try {
            return ISO8601Format.get().parse(iso);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 将iso8601时间转换为timestamp类型时间
     *
     * @param iso iso8601时间字符串
     * @return timestamp时间
     */
    public static long iso8601ToTimestamp(String iso) {
        // Integer division drops the milliseconds to give epoch seconds; unparsable text returns
        // 0, the same value as the epoch itself.
        Date date = iso8601ToJavaDate(iso);
        if (date == null) {
            return 0;
        }
        return date.getTime() / 1000;
    }

    /**
     * 将java date转换为标准的iso8601时间
     *
     * @param date java date时间
     * @return iso8601时间字符串
     */
    public static String javaDateToIso8601(Date date) {
        // A null date gives an empty string; otherwise the default zone's offset is written after
        // the time.
        if (date == null) {
            return "";
        }
        return ISO8601Format.get().format(date);
    }

    /**
     * 将timestamp转换为标准的iso8601时间
     *
     * @param date timestamp时间
     * @return iso8601时间字符串
     */
    public static String timestampToIso8601Str(long date) {
        // Reads the argument as epoch seconds before formatting.
        Date d = timestampToDate(date);
        return javaDateToIso8601(d);
    }

    /**
     * 使用嵌入对象来传递数据
     *
     * @param h_m_s 带嵌入的对象，把转化后得到的值添加到该对象中，为 null 时不做处理
     * @param sec   传入需要转化的秒数
     * @return 返回传入的嵌入对象，该对象已添加而且转换好数据
     */
    @SuppressLint("DefaultLocale")
    public static List<String> getTimeStr(List<String> h_m_s, long sec) {
        // Clears the caller's list and refills it in place in the order days, hours, minutes,
        // seconds, with days unpadded and the rest two digits wide. For 90061 s: 1 day; the
        // remainder 3661 gives 1 hour; 90061 % 3600 = 61 gives 1 minute; and 1 second is left, so
        // the list becomes ["1", "01", "01", "01"]. The same list reference is returned.
        if (h_m_s != null) {
            h_m_s.clear();
            long day = sec / SECONDS_IN_DAY;
            long hour = (sec % SECONDS_IN_DAY) / 3600;
            long minute = (sec % 3600) / 60;
            long second = sec % 60;
            h_m_s.add(String.format("%d", day));
            h_m_s.add(String.format("%02d", hour));
            h_m_s.add(String.format("%02d", minute));
            h_m_s.add(String.format("%02d", second));
        }
        return h_m_s;
    }


    /**
     * 秒 -> 00:00:00
     *
     * @param sec 秒数
     */
    public static String formatHMS(long sec) {
        // Hours are not wrapped at 24, so 90061 s gives "25:01:01"; each part gets a leading zero
        // only when it is a single digit, and hours of 100 or more print in full.
        long hr = sec / 3600;
        long min = (sec % 3600) / 60;
        long s = sec % 60;
        StringBuilder sb = new StringBuilder();
        if (hr > 9) {
            sb.append(hr).append(":");
        } else {
            sb.append("0").append(hr).append(":");
        }
        if (min > 9) {
            sb.append(min).append(":");
        } else {
            sb.append("0").append(min).append(":");
        }
        if (s > 9) {
            sb.append(s);
        } else {
            sb.append("0").append(s);
        }
        return sb.toString();
    }

    /**
     * 把毫秒格式化为时间字符串 00:00:00
     *
     * @param millisecond 毫秒
     * @return 00:00:00
     */
    public static String ms2FormatTime(int millisecond) {
        // Negative input gives an empty string. Otherwise the milliseconds are truncated to whole
        // seconds before splitting, so 3725999 ms becomes 3725 s, which is 1 h with 125 s left, or
        // 2 min and 5 s, giving "01:02:05".
        if (millisecond < 0) {
            return "";
        } else {
            millisecond = millisecond / 1000;

            int h = 0, m = 0, s = 0;
            int rest = 0;
            String hh, mm, ss;

            h = millisecond / 3600;
            rest = millisecond % 3600;
            m = rest / 60;
            s = rest % 60;

            if (h == 0) {
                hh = "00";
            } else if (h < 10) {
                hh = "0" + h;
            } else {
                hh = h + "";
            }

            if (m == 0) {
                mm = "00";
            } else if (m < 10) {
                mm = "0" + m;
            } else {
                mm = m + "";
            }

            if (s == 0) {
                ss = "00";
            } else if (s < 10) {
                ss = "0" + s;
            } else {
                ss = s + "";
            }
            return hh + ":" + mm + ":" + ss;
        }
    }

    /**
     * Minutes are not wrapped into hours: 3725999 ms truncates to 3725 s and gives "62:05".
     * Negative input gives an empty string.
     */
    public static String ms2mmss(int millisecond) {
        if (millisecond < 0) {
            return "";
        } else {
            millisecond = millisecond / 1000;

            int m, s;
            int rest;

            m = millisecond / 60;
            rest = millisecond % 60;
            s = rest % 60;

            return String.format("%02d", m) + ":" + String.format("%02d", s);
        }
    }

    /**
     * Same split as ms2mmss but with Chinese unit suffixes, so 3725999 ms gives "62分05秒".
     */
    public static String ms2mmssCN(int millisecond) {
        if (millisecond < 0) {
            return "";
        } else {
            millisecond = millisecond / 1000;

            int m, s;
            int rest;

            m = millisecond / 60;
            rest = millisecond % 60;
            s = rest % 60;

            return String.format("%02d", m) + "分" + String.format("%02d", s) + "秒";
        }
    }

    /**
     * 当前月份
     *
     * @return 当前月份
     */
    public static int getCurrentMonth() {
        // Calendar.MONTH is zero-based, so adding one yields 1 for January through 12 for
        // December.
        int month = -1;

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        month = cal.get(Calendar.MONTH) + 1;

        return month;
    }

    /**
     * 判断date是否是今日
     */
    public static boolean isToday(long date) {
        // Takes epoch milliseconds and compares date strings in the default zone.
        return isThisTime(date, "yyyy-MM-dd");
    }

    /**
     * Two instants match when the pattern renders them to the same text, so the pattern sets the
     * granularity: yyyy-MM-dd means the same local calendar day.
     */
    private static boolean isThisTime(long date, String pattern) {
        Date date1 = new Date(date);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date1);// 参数时间
        String now = sdf.format(new Date());// 当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }

    /**
     * The string must hold epoch seconds; text that Long.parseLong rejects prints a stack trace
     * and returns an empty string.
     */
    public static String getFormatTime(String timestamp) {
        try {
            long format = Long.parseLong(timestamp);
            Date date1 = new Date(format * 1000);// 参数时间

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            return sdf.format(date1);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * The % 3600 discards whole hours, so 3605 s shows as 5". Other examples: 65 gives 1'05", 60
     * gives 1'00", 5 gives 5" without padding, and 0 gives an empty string. Seconds get a leading
     * zero only when a minute part is shown.
     */
    public static String formatMinuteSeconds(int seconds) {

        long minutes = (seconds % 3600) / 60;
        long minSeconds = seconds % 60;

        StringBuffer buffer = new StringBuffer();
        if (minutes > 0) {
            buffer.append(minutes).append("'");
        }

        if (minSeconds > 0) {
            if (minSeconds >= 10) {
                buffer.append(minSeconds).append("\"");
            } else {
                if (minutes > 0) {
                    buffer.append("0");
                }
                buffer.append(minSeconds).append("\"");
            }
        } else if (minutes > 0) {
            buffer.append("00\"");
        }

        return buffer.toString();
    }

    /**
     * 将秒数转为带单位的时间字符
     *
     * @param second 时间秒
     * @return 时间格式如 24"
     */
    public static String formatSeconds(int second) {
        // Negative values give an empty string; zero gives 0".
        if (second < 0) {
            return "";
        }
        return second + "\"";
    }

    /**
     * 将毫秒时间戳格式化为 yyyy-MM-dd HH:mm
     *
     * @param timeStamp 时间戳参数（毫秒）
     * @return 格式化后的时间
     */
    public static String formatAccountHistory(long timeStamp) {
        // Unlike the seconds-based formatters, this passes the timestamp straight to
        // setTimeInMillis.
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(cal.getTime());
    }

    /**
     * 将秒数转换为 时:分:秒 的字符串，小时为 0 时省略
     *
     * @param seconds 时间秒数
     * @return 时分秒
     */
    public static String formatHourMinuteSecond(long seconds) {
        // Hours appear only when nonzero, and minutes get a leading zero only after an hour part:
        // 3725 s gives "1:02:05", 65 s gives "1:05", 5 s gives "0:05", and 3600 s gives "1:00:00".
        long hour = seconds / 3600;
        long minute = (seconds % 3600) / 60;
        long second = seconds % 60;
        StringBuffer buffer = new StringBuffer();
        if (hour > 0) {
            buffer.append(hour).append(":");
        }
        if (minute > 0) {
            if (minute >= 10) {
                buffer.append(minute).append(":");
            } else {
                if (hour > 0) {
                    buffer.append("0");
                }
                buffer.append(minute).append(":");
            }
        } else {
            buffer.append(hour > 0 ? "00:" : "0:");
        }

        if (second > 0) {
            if (second >= 10) {
                buffer.append(second);
            } else {
                buffer.append("0").append(second);
            }
        } else {
            buffer.append("00");
        }
        return buffer.toString();
    }

    /**
     * 将秒数转换为 hh:mm:ss 的字符串，超过一天时前面加上天数
     *
     * @param sec 时间秒数
     * @return 格式如 01天 23:19:13 或 23:19:13
     */
    public static String getHHMMSSTimeStr(long sec) {
        // 90061 s gives "01天 01:01:01", while 3661 s has no whole day and gives "01:01:01"; hours
        // are taken after whole days are removed, so they stay below 24.
        long day = sec / 24 / 3600;
        long hour = (sec % SECONDS_IN_DAY) / 3600;
        long minute = (sec % 3600) / 60;
        long second = sec % 60;
        if (day > 0) {
            return String.format("%02d", day) + "天 " + String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
        }
        return String.format("%02d", hour) + ":" + String.format("%02d", minute) + ":" + String.format("%02d", second);
    }

    /**
     * 将秒数转换为带XX天XX时XX分XX秒的结构
     *
     * @param sec 秒数
     * @return 格式如 13天23时19分13秒
     */
    public static String getTimeStr(long sec) {
        // The day part is always printed, even when zero: 90061 s gives "1天01时01分01秒" and 61 s
        // gives "0天00时01分01秒".
        long day = sec / 24 / 3600;
        long hour = (sec % SECONDS_IN_DAY) / 3600;
        long minute = (sec % 3600) / 60;
        long second = sec % 60;
        return String.format("%d", day)
                + "天"
                + String.format("%02d", hour)
                + "时"
                + String.format("%02d", minute)
                + "分"
                + String.format("%02d", second) + "秒";
    }

    /**
     * 判断两个时间是否是同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        // Both values are epoch milliseconds compared by calendar day in the default zone, so
        // 23:59 and 00:01 the next morning count as different days.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);
        return sdf.format(date1).equals(sdf.format(date2));
    }

    /**
     * 把秒数转成格式化的时间
     *
     * @param ms 单位秒
     * @return 小时:分钟:秒
     */
    @SuppressLint("DefaultLocale")
    public static String getTimeDescForHMS(int ms) {
        // The argument is a count of seconds, and the output widens with its value: 59 gives
        // "00:59", 125 gives "02:05", and 3725 gives "01:02:05".
        int sec = ms;
        if (sec < 60) {
            return String.format("00:%02d", sec % 60);
        } else if (sec < 60 * 60) {
            return String.format("%02d:%02d", sec / 60, sec % 60);
        }

        return String.format("%02d:%02d:%02d",
                sec / 60 / 60, sec % 3600 / 60, sec % 60);

    }

    /**
     * Hours are not wrapped into days, so 90061 s gives "25时01分01秒".
     */
    public static String getTimeString(long sec) {

        long hours = sec / 3600;
        long minutes = sec % 3600 / 60;
        long seconds = sec % 60;
        return String.format("%02d", hours) + "时" + String.format("%02d", minutes) + "分" + String.format("%02d", seconds) + "秒";
    }

    /**
     * Takes epoch milliseconds. WEEK_OF_YEAR here follows the default locale's first day of the
     * week, unlike formatMessageTimestamp, which sets it to Monday.
     */
    public static boolean isThisWeek(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        calendar.setTime(new Date(milliseconds));

        int paramWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        // Same week number and less than 8 days apart, so a week that spans New Year still counts.
        if (currentWeek == paramWeek && Math.abs(now - milliseconds) < 8 * 24 * 60 * 60 * 1000L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The range check returns false for instants a full day or more apart without consulting the
     * time zone; for closer pairs, toDay decides. At UTC+8, 23:00 and 01:00 the next local morning
     * are two hours apart but fall on different local days.
     */
    public static boolean isSameDayOfMillis(final long ms1, final long ms2) {
        final long interval = ms1 - ms2;
        return interval < MILLIS_IN_DAY
                && interval > -1 * MILLIS_IN_DAY
                && toDay(ms1) == toDay(ms2);
    }

    /**
     * 将时间戳转为代表"距现在多久之前"的字符串
     *
     * @param timeStr 时间戳
     * @return 格式为：今天, 昨天, N天前, 较早或未来的时间为 yyyy-MM-dd HH:mm
     */
    public static synchronized String formatTimeByDays(long timeStr) {
        // The argument is epoch milliseconds. A gap under one day gives "今天" or "昨天", depending on
        // whether the local calendar day is shared. A larger gap, up to the fixed limit, gives
        // whole days truncated, so 36 hours reads "1天前". Anything beyond that limit, or in the
        // future, is printed as a full date and time.
        String timeAgo = "";
        long curTime = System.currentTimeMillis();
        long time = curTime - timeStr;
        if (time >= 0) {
            if (time < MILLIS_IN_DAY) {
                timeAgo = isSameDayOfMillis(curTime, timeStr) ? "今天" : "昨天";
            } else if (time >= MILLIS_IN_DAY && time < 1702967296L) {
                timeAgo = time / MILLIS_IN_DAY + "天前";
            } else {
                // DateFormat.format(Object) accepts the boxed long as a Number of epoch
                // milliseconds.
                timeAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timeStr);
            }
        } else {
            timeAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timeStr);
        }
        return timeAgo;
    }

    /**
     * Adding the zone's offset at that instant, DST included, before dividing turns UTC
     * milliseconds into a local day index; at UTC+8, 16:00 UTC becomes local midnight and so the
     * next index.
     */
    private static long toDay(long ms) {
        return (ms + TimeZone.getDefault().getOffset(ms)) / MILLIS_IN_DAY;
    }

    /**
     * Takes epoch milliseconds and shows only the local time of day.
     */
    public static String formatInformationToday(long timestamp) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(cal.getTime());
    }

    public static String formatInformationDate(long timestamp) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return sdf.format(cal.getTime());
    }


    /**
     * Takes epoch seconds; zero or negative gives an empty string. Another year shows the full
     * Chinese date and time, the current day shows only HH:mm, and any other day this year shows
     * month, day and time.
     */
    public static String formatDate4MessageItem(long seconds) {
        if (seconds <= 0) {
            return "";
        }

        Calendar curTime = Calendar.getInstance();
        curTime.setTime(new Date());

        int curYear = curTime.get(Calendar.YEAR);
        int curMonth = curTime.get(Calendar.MONTH);
        int curDay = curTime.get(Calendar.DAY_OF_MONTH);

        Calendar fileCalendar = Calendar.getInstance();
        fileCalendar.setTimeInMillis(seconds * 1000);

        int year = fileCalendar.get(Calendar.YEAR);
        int month = fileCalendar.get(Calendar.MONTH);
        int day = fileCalendar.get(Calendar.DAY_OF_MONTH);

        if (year != curYear) {
            return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(fileCalendar.getTime());
        } else {
            if (curMonth == month) {
                if (curDay == day) {
                    return new SimpleDateFormat("HH:mm").format(fileCalendar.getTime());
                } else {
                    return new SimpleDateFormat("MM月dd日 HH:mm").format(fileCalendar.getTime());
                }
            } else {
                return new SimpleDateFormat("MM月dd日 HH:mm").format(fileCalendar.getTime());
            }
        }
    }


    /**
     * Same branching as formatDate4MessageItem but with numeric patterns, and the time of day
     * appears only for the current day: another year gives the date with its year, and other days
     * this year give MM-dd.
     */
    public static String formatDate4Message(long seconds) {
        if (seconds <= 0) {
            return "";
        }

        Calendar curTime = Calendar.getInstance();
        curTime.setTime(new Date());

        int curYear = curTime.get(Calendar.YEAR);
        int curMonth = curTime.get(Calendar.MONTH);
        int curDay = curTime.get(Calendar.DAY_OF_MONTH);

        Calendar fileCalendar = Calendar.getInstance();
        fileCalendar.setTimeInMillis(seconds * 1000);

        int year = fileCalendar.get(Calendar.YEAR);
        int month = fileCalendar.get(Calendar.MONTH);
        int day = fileCalendar.get(Calendar.DAY_OF_MONTH);

        if (year != curYear) {
            return new SimpleDateFormat("yyy-MM-dd").format(fileCalendar.getTime());
        } else {
            if (curMonth == month) {
                if (curDay == day) {
                    return new SimpleDateFormat("HH:mm").format(fileCalendar.getTime());
                } else {
                    return new SimpleDateFormat("MM-dd").format(fileCalendar.getTime());
                }
            } else {
                return new SimpleDateFormat("MM-dd").format(fileCalendar.getTime());
            }
        }
    }

    /**
     * Like formatDate4Message, except that days this year other than today also carry HH:mm after
     * MM-dd.
     */
    public static String formatDateInSecond(long seconds) {
        if (seconds <= 0) {
            return "";
        }

        Calendar curTime = Calendar.getInstance();
        curTime.setTime(new Date());

        int curYear = curTime.get(Calendar.YEAR);
        int curMonth = curTime.get(Calendar.MONTH);
        int curDay = curTime.get(Calendar.DAY_OF_MONTH);

        Calendar fileCalendar = Calendar.getInstance();
        fileCalendar.setTimeInMillis(seconds * 1000);

        int year = fileCalendar.get(Calendar.YEAR);
        int month = fileCalendar.get(Calendar.MONTH);
        int day = fileCalendar.get(Calendar.DAY_OF_MONTH);

        if (year != curYear) {
            return new SimpleDateFormat("yyy-MM-dd").format(fileCalendar.getTime());
        } else {
            if (curMonth == month) {
                if (curDay == day) {
                    return new SimpleDateFormat("HH:mm").format(fileCalendar.getTime());
                }
            }
            // Reached both for another month and for another day of this month; the nested checks
            // return early only for the current day.
            return new SimpleDateFormat("MM-dd HH:mm").format(fileCalendar.getTime());
        }
    }

}
