/*
 * Task progress text and number, both defaulting to empty or zero when absent from JSON.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StudyAllPlanProgress(
    @Json(name = "progressDesc") val progressDesc: String = "",
    @Json(name = "progress") val progress: Int = 0,
)
