/*
 * Holds the jumpUrl string, which is empty when the JSON omits it.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SchoolExploreSettingSaveData(
    @Json(name = "jumpUrl")
    val jumpUrl: String = ""
)
