/*
 * Holds one suggestion entry; the JSON key suggestionWords fills suggestionSearchWords, and any
 * absent key takes its empty default.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchASuggestionItemData(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "suggestionWords")
    val suggestionSearchWords: List<SuggestionWord> = listOf(),
    @Json(name = "searchWordType")
    val searchWordType: String = ""
)
