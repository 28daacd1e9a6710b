/*
 * Holds one review's category string and WriteWord list, each defaulting to empty when absent.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentenceReview(
    @Json(name = "category") val type: String = "",
    @Json(name = "words") val words: List<WriteWord> = emptyList()
)
