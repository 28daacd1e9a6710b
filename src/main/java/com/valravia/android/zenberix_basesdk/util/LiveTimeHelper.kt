/*
 * Time helpers fixed to the GMT+08 zone; of these, only transformTimeHM's output depends on the
 * zone.
 */
package com.valravia.android.zenberix_basesdk.util

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * 获取当前北京时间时间戳(毫秒)
 */
fun touchCurTimeMillis(): Long {
    val cd = Calendar.getInstance()
    // Setting the zone does not change the epoch value, so this returns the current epoch
    // milliseconds.
    cd.timeZone = TimeZone.getTimeZone("GMT+08")
    return cd.time.time
}

/**
 * 时间戳转换为北京时间
 */
fun transformTime(timeMillis: Long): Date {
    val cd = Calendar.getInstance()
    cd.timeZone = TimeZone.getTimeZone("GMT+08")
    cd.timeInMillis = timeMillis
    return cd.time
}

/**
 * 时间格式化(HH:mm)
 * int类型时间匹配为标准形式(如 0 -> 00 , 10 -> 10)
 */
fun transformTimeHM(timeMillis: Long): String {
    val cd = Calendar.getInstance()
    cd.timeZone = TimeZone.getTimeZone("GMT+08")
    cd.timeInMillis = timeMillis
    // Each field is zero-padded to two digits; for example, 0 gives "08:00".
    return formatTimeFromInt(cd.get(Calendar.HOUR_OF_DAY)) + ":" +
            formatTimeFromInt(cd.get(Calendar.MINUTE))
}

private fun formatTimeFromInt(timeInt: Int) =
    if (timeInt in 0..9) "0${timeInt}" else "${timeInt}"
