/*
 * Holds one page: an index plus its SentenceReview list, read from the JSON key
 * sentenceReviewDataList.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SentenceReviewPage(
    @Json(name = "index") val index: Int = 0,
    @Json(name = "sentenceReviewDataList") val sentenceReviewList: List<SentenceReview> = emptyList()
)
