package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Suggestion word model
 * 推荐词数据模型
 */
@JsonClass(generateAdapter = true)
data class SuggestionWord(
    @Json(name = "suggestionWord") val suggestionWord: String = "",
    @Json(name = "htmlSuggestionWord") val htmlSuggestionWord: String = ""
)
