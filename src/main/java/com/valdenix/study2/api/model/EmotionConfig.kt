/*
 * Holds two integer thresholds, normalMin and goodMin, each defaulting to 0 when JSON omits it.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmotionConfig(
  @Json(name = "normalMin")
  val normalMin: Int = 0,
  @Json(name = "goodMin")
  val goodMin: Int = 0,
)
