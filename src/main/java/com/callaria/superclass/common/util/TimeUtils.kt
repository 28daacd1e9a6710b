package com.callaria.superclass.common.util

object TimeUtils {

    fun convertMillisToSeconds(millis: Long): Double {
        // Rounds to three decimals, e.g. 1234 ms gives 1.234.
        return String.format("%.3f", millis / 1000.0).toDouble()
    }

    fun formatMillisToSeconds(millis: Long): String {
        return String.format("%.3f", millis / 1000.0)
    }

}
