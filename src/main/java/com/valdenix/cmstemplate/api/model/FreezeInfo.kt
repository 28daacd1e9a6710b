/*
 * Moshi-serializable data class of six string fields, each defaulting to an empty string when its
 * JSON key is absent; the JSON names match the property names.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FreezeInfo(
  @Json(name = "popupTitle")
  val popupTitle: String = "",
  @Json(name = "popupContent")
  val popupContent: String = "",
  @Json(name = "primaryBtnText")
  val primaryBtnText: String = "",
  @Json(name = "secondBtnText")
  val secondBtnText: String = "",
  @Json(name = "primaryJumpUrl")
  val primaryJumpUrl: String = "",
  @Json(name = "secondJumpUrl")
  val secondJumpUrl: String = "",
)
