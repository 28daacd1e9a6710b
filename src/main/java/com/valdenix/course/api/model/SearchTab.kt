/*
 * Search tab model mapped by Moshi; an absent type becomes -1 and an absent bottomTip becomes an
 * empty string.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchTab(
  @Json(name = "moduleCode") val moduleCode: String,
  @Json(name = "title") val title: String,
  @Json(name = "type") val type: Int = -1,
  @Json(name = "bottomTip") var bottomTip: String = ""
)
