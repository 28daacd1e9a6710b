/*
 * Holds display data for one tool entry; a missing key yields an empty string, and bgIcon is read
 * from and written to the JSON key bgUrl.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToolData(

  @Json(name = "icon")
  val icon: String = "",

  @Json(name = "jumpUrl")
  val jumpUrl: String = "",

  @Json(name = "name")
  val name: String = "",

  @Json(name = "startColor")
  val startColor: String = "",

  @Json(name = "endColor")
  val endColor: String = "",

  @Json(name = "titleColor")
  val titleColor: String = "",

  @Json(name = "bgUrl")
  val bgIcon: String = "",
)
