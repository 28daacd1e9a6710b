/*
 * Holds one week of plan data (its index, month, descriptions and day entries), with a
 * Moshi-generated adapter; any missing key takes the default shown.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayPlanWeekInfo(
        @Json(name = "weekIdx") val weekIdx: Int = 0,
        @Json(name = "weekDesc") val weekDesc: String = "",
        @Json(name = "month") val month: Int = 0,
        @Json(name = "monthDesc") val monthDesc: String = "",
        @Json(name = "dayInfoList") val dayInfoList: List<TodayPlanDayInfo> = emptyList(),
        var isSelected: Boolean = false

)
