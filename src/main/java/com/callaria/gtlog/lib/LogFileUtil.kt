package com.callaria.gtlog.lib

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Log files are kept one a day, named by the day, e.g. 2024-03-01.
 */
object LogFileUtil {
    const val ONE_DAY_MILLS = 24 * 60 * 60 * 1000L

    private const val DAY_PATTERN = "yyyy-MM-dd"

    /** The local day of a time in ms, as the name of that day's log file. */
    @JvmStatic
    fun getDayStr(time: Long): String = SimpleDateFormat(DAY_PATTERN, Locale.US).format(Date(time))

    /** The time of local midnight of a day name, or null when the name is not a day. */
    @JvmStatic
    fun parseDayStr(day: String): Long? = try {
        SimpleDateFormat(DAY_PATTERN, Locale.US).apply { isLenient = false }.parse(day)?.time
    } catch (e: Exception) {
        null
    }
}
