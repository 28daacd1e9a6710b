/*
 * Holds a suggested word and its HTML fragment, both defaulting to empty strings, and is marked
 * for Moshi to generate its JSON adapter.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SuggestionWord(
    /**
     * 推荐词
     */
    @Json(name = "suggestionWord")
    val suggestionWord: String = "",
    /**
     * 推荐词对应的html片段
     */
    @Json(name = "htmlSuggestionWord")
    val htmlSuggestionWord: String = ""
)
