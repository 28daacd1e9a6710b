/*
 * Moshi-serializable pair of grade id and name, each defaulting to an empty string.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Grade(
  @Json(name = "gradeId")
  val gradeId: String = "",
  @Json(name = "gradeName")
  val gradeName: String = "",
)
