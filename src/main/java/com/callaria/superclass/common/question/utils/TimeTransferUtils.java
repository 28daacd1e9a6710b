/*
 * Formats millisecond durations and timestamps as display text: an hours-minutes-seconds string
 * with Chinese unit labels, a relative "how long ago" label, and a zero-padded minutes:seconds
 * clock. The methods are static and share only the millisecond constants.
 */
package com.callaria.superclass.common.question.utils;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.utils.DateTimeUtils;

public class TimeTransferUtils {
    private final static long MILLIS_PER_SECOND = 1000;
    private final static long MILLIS_PER_MINUTE = MILLIS_PER_SECOND * 60;
    private final static long MILLIS_PER_HOUR = MILLIS_PER_MINUTE * 60;
    private final static long MILLIS_PER_DAY = MILLIS_PER_HOUR * 24;
    @NonNull
    public static String formatTimeInHMS(long timeInMillis){
        long tempTimeInMillis = timeInMillis;
        // Whole days are computed and removed but not shown, so hours stay 0 to 23. Example:
        // 90061000 ms (1 day 1 h 1 min 1 s) gives "01时01分01秒".
        long day = timeInMillis / MILLIS_PER_DAY;
        tempTimeInMillis -= day * MILLIS_PER_DAY;
        long hour = tempTimeInMillis / MILLIS_PER_HOUR;
        tempTimeInMillis = tempTimeInMillis - (hour * MILLIS_PER_HOUR);
        long minute = tempTimeInMillis / MILLIS_PER_MINUTE;
        long second = (tempTimeInMillis - (minute * MILLIS_PER_MINUTE)) / MILLIS_PER_SECOND;
        return (hour < 10 ? ("0" + hour) : hour + "") + "时"
                + (minute < 10 ? ("0" + minute) : minute + "") + "分"
                + (second < 10 ? ("0" + second) : second + "") + "秒";
    }
    public static String getShowTimeInMS(long currentTime,long targetTime){
        // A target of 0 is treated as no time and yields an empty string.
        if (targetTime==0){
            return "";
        }
        long diff=currentTime-targetTime;
        // Differences up to one minute, including negative ones when the target is later than now,
        // read as just now; under an hour the minutes are floored, e.g. 150000 ms gives "2分钟前".
        if (diff<=60*1000){
            return "刚刚";
        }else if (diff <60*60*1000){
            long minute=diff/(60*1000);
            return minute+"分钟前";
        }else if (DateTimeUtils.isSameDay(currentTime,targetTime)){
            return DateTimeUtils.formatInformationToday(targetTime);
        }else {
            return DateTimeUtils.formatInformationDate(targetTime);
        }
    }
    @NonNull
    public static String getTimeInMS(long timeInMills) {
        long second = timeInMills / 1000;
        // Minutes are not capped at 59, so 3725000 ms gives "62:05"; the seconds are what remains
        // after whole minutes.
        long minute = second / 60;
        second = (timeInMills - minute * 60 * 1000) / 1000;
        StringBuilder timeStr = new StringBuilder();
        if (minute < 10) {
            timeStr.append(0);
        }
        timeStr.append(minute).append(":");
        if (second < 10) {
            timeStr.append(0);
        }
        timeStr.append(second);

        return timeStr.toString();
    }
}
