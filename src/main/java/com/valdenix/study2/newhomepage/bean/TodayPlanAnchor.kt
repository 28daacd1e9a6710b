/*
 * Holds stage, week and day-of-week indices, each defaulting to -1 when missing from JSON.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayPlanAnchor(
    @Json(name = "stageIdx") val stageIdx: Int = -1,
    @Json(name = "weekIdx") val weekIdx: Int = -1,
    @Json(name = "dayOfWeekIdx") val dayOfWeekIdx: Int = -1,
)
