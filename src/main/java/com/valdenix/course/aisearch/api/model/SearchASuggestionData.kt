/*
 * The generated Moshi adapter gives an empty results list when the results key is missing.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchASuggestionData(
  @Json(name = "results")
  val results: List<SearchASuggestionItemData> = emptyList()
)
