/*
 * Four ad fields read by a generated Moshi adapter; an absent key keeps its zero or empty-string
 * default.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TabAdData(
  @Json(name = "adSenseId")
  val adSenseId: Int = 0,
  @Json(name = "adId")
  val adId: Int = 0,
  @Json(name = "adName")
  val adName: String = "",
  @Json(name = "adSource")
  val adSource: String = ""
)
