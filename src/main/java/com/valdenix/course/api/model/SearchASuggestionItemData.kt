/*
 * One suggestion entry: a title, a word list read from the JSON key suggestionWords into
 * suggestionSearchWords, and a type string.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchASuggestionItemData(
    @Json(name = "title") val title: String = "",
    @Json(name = "suggestionWords") val suggestionSearchWords: List<SuggestionWord> = emptyList(),
    @Json(name = "searchWordType") val searchWordType: String = ""
)
