/*
 * Request body with a team type defaulting to -1, empty user and lesson strings, and an integer
 * parameter map that defaults to one entry.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpansionConfigParam(
        @Json(name = "verticalTeamType") val verticalTeamType: Int = -1,
        @Json(name = "userId") val userId: String = "",
        @Json(name = "clazzLessonNumber") val clazzLessonNumber: String = "",
        @Json(name = "verticalParams") val verticalParams: Map<String, Int> = mapOf("propPackFeatureVersion" to 1)
)
