/*
 * Holds a recommended course's name, description and cover, each an empty string when the JSON
 * omits it.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendCourseDetailData(
    @Json(name = "name")
    val name: String = "",
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "cover")
    val cover: String = ""
)
