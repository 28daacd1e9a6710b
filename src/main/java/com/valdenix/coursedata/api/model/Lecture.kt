/*
 * Lecture record read from the JSON keys idx, lectureTitle and lectureDate, each field defaulting
 * to an empty string when its key is absent.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class Lecture(
  @Json(name = "idx")
  val index: String = "",
  @Json(name = "lectureTitle")
  val title: String = "",
  @Json(name = "lectureDate")
  val livingTime: String = "",
)
