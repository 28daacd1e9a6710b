/*
 * Holds one course entry parsed from JSON; each of its six string fields falls back to an empty
 * string when its key is absent.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseData(
  @Json(name = "bgColor") val bgColor: String = "",
  @Json(name = "jumpUrl") val jumpUrl: String = "",
  @Json(name = "name") val name: String = "",
  @Json(name = "label") val label: String = "",
  @Json(name = "idx") val idx: String = "",
  @Json(name = "jumpType") val jumpType: String = ""
)
