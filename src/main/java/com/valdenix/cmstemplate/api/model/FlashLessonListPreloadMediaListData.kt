/*
 * JSON model with four fields, each with a default applied when its key is missing; a generated
 * Moshi adapter handles conversion.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashLessonListPreloadMediaListData(
    @Json(name = "clazzNumber") val clazzNumber: String = "",
    @Json(name = "courseNumber") val courseNumber: String = "",
    @Json(name = "cacheSize") val cacheSize: Long = 0,
    @Json(name = "courseResourceUrlList") val courseResourceUrlList: List<String> = emptyList(),
)
