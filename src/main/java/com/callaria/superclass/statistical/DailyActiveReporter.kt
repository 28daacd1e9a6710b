/*
 * Sends the daily-active analytics event on every app start and, at other times, only when the
 * stored time of the last report falls on a different calendar day. The Intent overload works out
 * a start source and hands off to the String overload. That overload reads and rewrites the
 * last-report timestamp kept in common prefs. The shared isColdStart flag chooses the cold or warm
 * type for app starts and is cleared after each call, so callers must set it before reporting.
 */
package com.callaria.superclass.statistical

import android.content.Intent

import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.storage.v2.Storage

import java.util.Calendar
import java.util.HashMap

object DailyActiveReporter {

    private const val DAILY_ACTIVE_EVENT_ID = "15031142332983296"
    private const val SP_KEY_DAILY_ACTIVE = "sp_key_daily_active"

    // 开始源
    /**正常启动*/
    const val START_SOURCE_NORMAL = "0"
    /**深度链接启动*/
    const val START_SOURCE_DEEP_LINK = "1"
    /**通知来源启动*/
    const val START_SOURCE_NOTIFICATION = "2"
    /**系统其他启动*/
    const val START_SOURCE_SYSTEM_OTHERS = "3"
    // 开始类型
    /**冷启动*/
    private const val START_TYPE_COLD = "1"
    /**热启动*/
    private const val START_TYPE_HOT = "2"
    /**温启动*/
    private const val START_TYPE_WARM = "3"

    /**
     * Read only when appStart is true. It is reset to false at the end of every String-overload
     * call, so later starts report warm unless it is set again.
     */
    var isColdStart = false

    /**
     * 判断是否是新的一天
     *
     * @param currentTime 当前时间戳(毫秒), System.currentTimeMillis()
     * @param lastDailyTime 上次日活时间戳(毫秒)
     * @return 是否是新的一天
     */
    private fun isNewDay(currentTime: Long, lastDailyTime: Long): Boolean {
        // Both calendars use the default time zone. A stored 0 (never reported) falls in 1970, so
        // the first non-start call always counts as a new day.
        val currentCalendar = Calendar.getInstance().apply {
            timeInMillis = currentTime
        }
        val lastSignTimeCalendar = Calendar.getInstance().apply {
            timeInMillis = lastDailyTime
        }
        // Example: 23:59 and 00:01 the next morning differ in DAY_OF_MONTH, giving true. The same
        // date a year apart is caught by the YEAR check.
        return (currentCalendar[Calendar.YEAR] != lastSignTimeCalendar[Calendar.YEAR]) ||
                (currentCalendar[Calendar.MONTH] != lastSignTimeCalendar[Calendar.MONTH]) ||
                (currentCalendar[Calendar.DAY_OF_MONTH] != lastSignTimeCalendar[Calendar.DAY_OF_MONTH])
    }

    /**
     * 日活上报
     */
    fun reportDailyActive(appStart: Boolean, launchIntent: Intent?) {
        // 目前处理开始源，开始类型根据isColdStart判断
        // 1.获取开始源
        val startSource = if (launchIntent?.data != null) {
            // Any non-null data URI counts as a deep link. The notification and system sources can
            // only be passed through the String overload.
            START_SOURCE_DEEP_LINK
        } else {
            START_SOURCE_NORMAL
        }
        reportDailyActive(appStart, startSource)
    }

    /**
     * @param startType 开始源类型
     *                  START_SOURCE_NORMAL
     *                  START_SOURCE_DEEP_LINK
     *                  START_SOURCE_NOTIFICATION
     *                  START_SOURCE_SYSTEM_OTHERS
     *
     * 日活上报
     */
    fun reportDailyActive(appStart: Boolean, startType: String) {
        // 1.获取当前时间
        val currentTime = System.currentTimeMillis()
        // 2.获取上次日活时间
        val lastDailyTime = Storage.commonPrefs.getLong(SP_KEY_DAILY_ACTIVE, 0L)
        // App starts report unconditionally, ignoring the stored time, so two starts on one day
        // send two events.
        if (appStart) {
            val map = HashMap<String, String>()
            map["start_starttime"] = currentTime.toString()//开始时间戳									冷|热
            map["start_endtime"] = ""//结束时间戳_空值									冷
            map["start_source"] = startType
            map["start_type"] = if (isColdStart) START_TYPE_COLD else START_TYPE_WARM
            HubbleStatisticsUtils.onEvent(
                IAppContext.getApplication(),
                DAILY_ACTIVE_EVENT_ID,
                map
            )
            // 保存新的活跃时间
            Storage.commonPrefs.putLong(SP_KEY_DAILY_ACTIVE, currentTime)
        } else {
            // 3.判断是否为新的一天（跨天）
            if (isNewDay(currentTime, lastDailyTime)) {
                // Calls that are not app starts report the hot type only when the day has changed.
                // Same-day calls send nothing and leave the stored time as it is.
                val map = HashMap<String, String>()
                map["start_starttime"] = currentTime.toString()//开始时间戳									冷|热
                map["start_endtime"] = ""//结束时间戳_空值									冷
                map["start_source"] = startType.toString()
                map["start_type"] = START_TYPE_HOT
                HubbleStatisticsUtils.onEvent(
                    IAppContext.getApplication(),
                    DAILY_ACTIVE_EVENT_ID,
                    map
                )
                // 保存新的活跃时间
                Storage.commonPrefs.putLong(SP_KEY_DAILY_ACTIVE, currentTime)
            }
        }
        // Runs on every path, including when no event was sent.
        isColdStart = false
    }
}
