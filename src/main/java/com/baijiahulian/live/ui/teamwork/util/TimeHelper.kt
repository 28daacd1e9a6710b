/*
 * Gives the current moment as a Date, as epoch millis, or as a string formatted in GMT+8.
 */
package com.baijiahulian.live.ui.teamwork.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun touchCurrentTimeDate():Date{
    val cal = Calendar.getInstance()
    cal.timeZone =  TimeZone.getTimeZone("GMT+08")
    return cal.time
}
fun touchCurrentTimeMillis():Long{
    return touchCurrentTimeDate().time
}
fun touchTimeSecFormat(dateFormat: DateFormatType):String{
    // Any formatting failure, such as a bad pattern in dateFormat, yields an empty string.
    return try {
        SimpleDateFormat(dateFormat.formatType, Locale.CHINA).apply {
            // The formatter needs its own GMT+8 zone, because a Date holds only an instant and no
            // zone.
            timeZone = TimeZone.getTimeZone("GMT+08")
        }.format(
            touchCurrentTimeDate()).toString()
    } catch (e:Exception){
        ""
    }
}
