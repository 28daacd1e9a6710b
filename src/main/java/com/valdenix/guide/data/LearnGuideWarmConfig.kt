/*
 * Moshi-parsed configuration whose defaults apply whenever a JSON key is missing from the payload.
 */
package com.valdenix.guide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Defaults span 08:00:00 to 23:59:59, with one count per day and a seven-day interval.
 */
@JsonClass(generateAdapter = true)
data class LearnGuideWarmConfig(
    @Json(name = "day_start") val dayStart: String = "08:00:00",
    @Json(name = "day_end") val dayEnd: String = "23:59:59",
    @Json(name = "day_max_count") val dayMaxCount: Int = 1,
    @Json(name = "day_interval") val dayInterval: Int = 7,
    @Json(name = "backend_time") val backendTime: Long = 1800L
)
