/*
 * Wraps a list of suggestion items under the JSON key "results", which defaults to empty when
 * absent.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchASuggestionData(
    @Json(name = "results") val results: List<SearchASuggestionItemData> = emptyList()
)
