/*
 * Formats a duration, read as whole seconds, as a clock-style string with colon or Chinese unit
 * separators and a leading minus for negative values.
 */
package com.callaria.superclass.utils

import kotlin.math.abs

object VideoTimeUtil {
    /**
     * 格式化视频播放时间
     * @param duration：时长
     */
    fun formatDuration(duration: Int, chinese: Boolean = false): String =
        formatDuration(duration.toLong(), chinese)

    fun formatDuration(duration: Long, chinese: Boolean = false): String {
        // The entries separate hours, minutes and seconds, and the Chinese labels replace them in
        // place.
        val language: Array<String> = arrayOf(":", ":", "")
        if (chinese) {
            language[0] = "时"
            language[1] = "分"
            language[2] = "秒"
        }
        // The sign is dropped here and added back as a prefix, so -65 becomes "- 1:05".
        val d = abs(duration)
        val h = d / 3600L
        val m = d % 3600L / 60L
        // Example: 3725 gives h=1, m=2 and s=5, formatted as "1:02:05" or "1时02分05秒".
        val s = d % 3600L % 60L

        // Under an hour only minutes and seconds are shown, so 65 gives "1:05" and 5 gives "0:05".
        var realString = if (h > 0) {
            String.format("%d${language[0]}%02d${language[1]}%02d${language[2]}", h, m, s)
        } else if (m > 0) {
            String.format("%d${language[1]}%02d${language[2]}", m, s)
        } else {
            String.format("%d${language[1]}%02d${language[2]}", m, s)
        }

        if (duration < 0) {
            realString = "- $realString"
        }
        return realString
    }
}
