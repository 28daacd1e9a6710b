/*
 * Holds the list of feedback tabs read from JSON, which is empty when the key is absent.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CorrectFeedbackData(
    @Json(name = "feedbackTypeList") val feedbackTypeList: List<CorrectFeedbackTabData> = emptyList()
)
