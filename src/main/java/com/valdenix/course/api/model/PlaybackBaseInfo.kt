/*
 * Holds a playback item's base details. Moshi generates its adapter, with each property read from
 * the same-named key, and any key that is missing takes its empty-string default.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlaybackBaseInfo(
  @Json(name = "number")
  val number: String = "",
  @Json(name = "title")
  val title: String = "",
  @Json(name = "subTitle")
  val subTitle: String = "",
  @Json(name = "duration")
  val duration: String = "",
  @Json(name = "schema")
  val schema: String = "",
  @Json(name = "coverUrl")
  val coverUrl: String = ""
)
