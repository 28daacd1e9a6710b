/*
 * Holds one norm entry read from JSON; absent keys fall back to empty strings and an empty list.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelevanceNorms(
  @Json(name = "normNumber")
  val normNumber: String = "",
  @Json(name = "normName")
  val normName: String = "",
  @Json(name = "normValues")
  val normValues: List<NormValues> = mutableListOf(),
)
