/*
 * Holds the usage seconds accumulated for one date, stored as JSON per day.
 */
package com.valdenix.course.aisearch.tutor.utils

data class UsageRecord(
    val date: String, // 格式：yyyy-MM-dd
    var usedSeconds: Long // 当天已使用的时长（秒）
)
