/*
 * Holds four values that Moshi maps to the listed JSON names. A key that is absent when reading
 * keeps its default: -1 or an empty string.
 */
package com.callaria.superclass.live.api.bean.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpansionInfoParam(
    @Json(name = "verticalTeamType") val verticalTeamType: Int = -1,
    @Json(name = "businessType") val businessType: Int = -1,
    @Json(name = "userId") val userId: String = "",
    @Json(name = "clazzLessonNumber") val clazzLessonNumber: String = ""
)
