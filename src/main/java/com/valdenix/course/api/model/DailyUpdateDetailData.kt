/*
 * Holds the videoNames list for a DailyUpdateData, defaulting to empty.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DailyUpdateDetailData(
        @Json(name = "videoNames") val videoNames: List<String> = listOf(),
)
