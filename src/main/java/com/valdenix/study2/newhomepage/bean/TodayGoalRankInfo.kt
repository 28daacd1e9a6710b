/*
 * Holds the rank description, rank rate and icon URL read from JSON, each an empty string when
 * absent.
 */
package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayGoalRankInfo (
    @Json(name = "rankDesc") val rankDesc: String = "",
    @Json(name = "rankRate") val rankRate: String = "",
    @Json(name = "iconUrl") val iconUrl: String = ""
)
