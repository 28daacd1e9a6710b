/*
 * Holds four integer counters read from JSON under matching names; any counter the JSON omits
 * defaults to 0.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorrectionTimesData(
  @Json(name = "freeTimes")
  val freeTimes: Int = 0,
  @Json(name = "buyTimes")
  val buyTimes: Int = 0,
  @Json(name = "useTimes")
  val useTimes: Int = 0,
  @Json(name = "remainTimes")
  val remainTimes: Int = 0,
)
