/*
 * Converts milliseconds to seconds at three decimals.
 */
package com.callaria.superclass.common.util

import java.util.Locale

object TimeUtils {

    fun convertMillisToSeconds(millis: Long): Double {
        return String.format(Locale.US, "%.3f", millis / 1000.0).toDouble()
    }

    fun formatMillisToSeconds(millis: Long): String {
        return String.format("%.3f", millis / 1000.0)
    }

}
