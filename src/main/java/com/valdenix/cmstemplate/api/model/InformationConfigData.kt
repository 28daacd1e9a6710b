/*
 * Holds an information module's config as read from JSON; every field has a default, so a missing
 * key yields an empty string, an empty list, 0 or -1.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InformationConfigData(
  @Json(name = "title")
  val title: String = "",
  @Json(name = "icon")
  val icon: String = "",

  @Json(name = "displayNumber")
  val displayNumber: Int = 0,
  @Json(name = "hasAreaQuery")
  val hasAreaQuery: Int = -1,

  @Json(name = "h5TagIdList")
  val h5TagIdList: List<Long> = emptyList(),
  @Json(name = "studyTagIdList")
  val studyTagIdList: List<Long> = emptyList(),
)
