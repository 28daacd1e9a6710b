/*
 * Date helpers for java.util.Calendar and epoch milliseconds: truncating a calendar to midnight,
 * formatting a timestamp with an optional zone, numbering the weekday with Sunday as 7, and
 * testing whether a calendar falls in the current year, today, tomorrow or yesterday. Each
 * relative check builds a fresh Calendar.getInstance() for the current moment, shifts it by whole
 * days if needed, and compares its fields with the receiver's.
 */
package com.valravia.xzkit.extensions.kotlinstdlib

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * 清空小时分钟秒
 */
fun Calendar.floorHMS(): Calendar = this.apply {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * Long类型时间戳转String类型时间
 *
 * @param timeMills 时间戳
 * @param format 如"yyyy-MM-dd"/"HH:mm, MM月dd日"
 * @param zone 如"GMT-4", "GMT+8"
 * @return 对应的时间字符串
 */
fun formatDate(timeMills: Long, format : String, zone : String? = null):String {
    // A new SimpleDateFormat is built on every call, so no formatter instance is shared between
    // callers.
    val dateFormat = SimpleDateFormat(format, Locale.getDefault())
    if (zone != null) {
        // With null the default zone is kept, and TimeZone.getTimeZone falls back to GMT for an ID
        // it does not recognize.
        dateFormat.timeZone = TimeZone.getTimeZone(zone)
    }
    return dateFormat.format(Date(timeMills))
}

/**
 * 当前是周几（周日相当于一周的第7天）
 */
val Calendar.week: Int
    get() {
        val isFirstSunday = firstDayOfWeek == Calendar.SUNDAY
        var weekDay = this[Calendar.DAY_OF_WEEK]
        // Example: Sunday is DAY_OF_WEEK 1, which becomes 0 and is mapped to 7, while Monday 2
        // becomes 1; if the week does not start on Sunday, the raw DAY_OF_WEEK value is returned.
        if (isFirstSunday) {
            weekDay -= 1
            if (weekDay == 0) {
                weekDay = 7
            }
        }
        return weekDay
    }

fun Calendar.isThisYear(): Boolean {
    val now = Calendar.getInstance()
    return this[Calendar.YEAR] == now[Calendar.YEAR]
}

fun Calendar.isToday(): Boolean {
    val now = Calendar.getInstance()
    return this[Calendar.YEAR] == now[Calendar.YEAR]
            && this[Calendar.MONTH] == now[Calendar.MONTH]
            && this[Calendar.DATE] == now[Calendar.DATE]
}

fun Calendar.isTomorrow(): Boolean {
    val now = Calendar.getInstance()
    // add rolls over the month and year, so Dec 31 plus one day gives Jan 1 of the next year,
    // which is why year, month and date are all compared.
    now.add(Calendar.DATE, 1)
    return this[Calendar.YEAR] == now[Calendar.YEAR]
            && this[Calendar.MONTH] == now[Calendar.MONTH]
            && this[Calendar.DATE] == now[Calendar.DATE]
}

fun Calendar.isYesterday(): Boolean {
    val now = Calendar.getInstance()
    now.add(Calendar.DATE, -1)
    return this[Calendar.YEAR] == now[Calendar.YEAR]
            && this[Calendar.MONTH] == now[Calendar.MONTH]
            && this[Calendar.DATE] == now[Calendar.DATE]
}
