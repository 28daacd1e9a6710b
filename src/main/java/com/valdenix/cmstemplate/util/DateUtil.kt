/*
 * Turns millisecond values into display strings. Durations become zero-padded hour, minute and
 * second fields. Timestamps become a wall-clock time, a relative day word, a month and day that
 * shows the year only when it differs from the comparison date, a start-to-end slot, or a
 * remaining-time string with a day count. Calendar comparisons are delegated to DateUtils and the
 * H:M:S part of remaining time to TimeTransferUtils.
 */
package com.valdenix.cmstemplate.util

import com.callaria.superclass.common.image.utils.DateUtils
import com.callaria.superclass.common.question.utils.TimeTransferUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateUtil {
    companion object {

        /**
         * Equals 86,400,000 ms.
         */
        private const val ONE_DAY_MILLIS = 24L * 60 * 60 * 1000

        //返回时间 yyyy.MM.dd HH:mm
        fun getFormatTime(millisecond: Long) =
            SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault()).format(millisecond)

        fun formatHour(millisecond: Long): String {
            // Total hours, with no wrap at 24: 90,000,000 ms gives 25, shown as "25".
            val hour = millisecond / 1000 / 3600

            return String.format(Locale.getDefault(), "%02d", hour.toInt())
        }

         fun formatMinute(millisecond: Long): String? {
            // Minutes within the hour: 3,725,000 ms is 62 whole minutes, and 62 % 60 gives "02".
            val minute = (millisecond / 1000 / 60).toInt() % 60

            return String.format(Locale.getDefault(), "%02d", minute)
        }

        fun formatSecond(millisecond: Long): String? {
            // Seconds within the minute: 3,725,000 ms gives 3,725 s, and 3,725 % 60 gives "05".
            val second = millisecond / 1000 % 60

            return String.format(Locale.getDefault(), "%02d", second.toInt())
        }

        fun formatTime(millisecond: Long): String {
            // Same split as the three helpers above, so 3,725,000 ms becomes "01:02:05". Hours are
            // not wrapped, so the first field can exceed 23.
            var hour: Long =
                millisecond / 1000 / 3600
            val minute =
                (millisecond / 1000 / 60).toInt() % 60
            val second =
                (millisecond / 1000 % 60).toInt()

            return String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d", hour.toInt(), minute, second
            )
        }

        //时分
        fun formatHourAndMinute(milliseconds: Long): String {
            val date = Date(milliseconds)
            val sdf = SimpleDateFormat("HH:mm")
            return sdf.format(date)
        }

        fun formatDateDifference(targetTime: Long): String {
            val targetCalendar = Calendar.getInstance()
            targetCalendar.timeInMillis = targetTime

            val currCalendar = Calendar.getInstance()
            currCalendar.time = Date()
            // Checks run in order: today, tomorrow, the day after tomorrow, and otherwise a
            // numeric month and day against the current date.
            return if (DateUtils.sameDay(targetCalendar, currCalendar)) {
                "今天"
            } else if (DateUtils.tomorrow(targetCalendar, currCalendar)) {
                "明天"
            } else if (DateUtils.theDayAfterTomorrow(targetCalendar, currCalendar)) {
                "后天"
            } else {
                formatMonthAndDay(targetCalendar, currCalendar)
            }
        }

        fun formatMonthAndDay(
            targetCalendar: Calendar,
            currCalendar: Calendar?
        ): String {
            // Calendar.MONTH is zero-based, so one is added to get the month as people read it.
            val month: Int = targetCalendar.get(Calendar.MONTH) + 1
            val day: Int = targetCalendar.get(Calendar.DAY_OF_MONTH)
            // In the same year as currCalendar the result is "MM.dd". Otherwise a four-digit year
            // is prepended as "yyyy.MM.dd".
            return if (DateUtils.sameYear(targetCalendar, currCalendar)) {
                String.format(Locale.getDefault(), "%02d.%02d", month, day)
            } else {
                val year: Int = targetCalendar.get(Calendar.YEAR)
                String.format(Locale.getDefault(), "%04d.%02d.%02d", year, month, day)
            }
        }

        fun formatTimeSlot(startTime: Long, endTime: Long): String {
            var startFormatStr: String? = ""
            var endFormatStr: String? = "yyyy年MM月dd日（E）HH：mm"
            // The start is always formatted with this full pattern, which includes year, weekday
            // and time.
            val sdf = SimpleDateFormat(endFormatStr, Locale.getDefault())
            val startCalendar = Calendar.getInstance()
            startCalendar.time = Date(startTime)
            val endCalendar = Calendar.getInstance()
            endCalendar.time = Date(endTime)
            startFormatStr = sdf.format(startCalendar.time)
            // The end drops the parts it shares with the start. Same day shows only the time, same
            // year shows month, day, weekday and time, and anything else uses the full pattern.
            // sameDay is tested first, so a same-day range never reaches the same-year branch.
            if (DateUtils.sameDay(startCalendar, endCalendar)) {
                endFormatStr = "HH：mm"
            } else if (DateUtils.sameYear(startCalendar, endCalendar)) {
                endFormatStr = "MM月dd日（E）HH：mm"
            }
            val endSdf = SimpleDateFormat(endFormatStr, Locale.getDefault())
            endFormatStr = endSdf.format(endCalendar.time)
            // The two parts are joined by an em dash with two spaces on each side.
            return "$startFormatStr  —  $endFormatStr"
        }

        /**
         * 剩余时间
         */
        fun formatLeaveTime(time: Long): String {
            // Under one day only the H:M:S form is returned. From one day up, the whole-day count
            // plus 天 is prefixed, so 90,000,000 ms gets the prefix "1天".
            var result: String = if (time < ONE_DAY_MILLIS) {
                TimeTransferUtils.formatTimeInHMS(time)
            } else {
                val day: Long = time / ONE_DAY_MILLIS
                val str1 = day.toString()
                val str2 = TimeTransferUtils.formatTimeInHMS(time)
                "${str1}天$str2"
            }
            return result
        }
    }
}
