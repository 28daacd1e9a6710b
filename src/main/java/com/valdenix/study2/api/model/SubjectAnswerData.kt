/*
 * Holds one answer's text, its marked positions and its result; missing JSON keys fall back to
 * empty text, no positions and UNKNOWN.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectAnswerData(
    @Json(name = "userAnswer") val userAnswer: String = "",
    @Json(name = "answerLocation") val positionList: List<CorrectPosition> = emptyList(),
    @Json(name = "correctResult") val result: AnswerResultType = AnswerResultType.UNKNOWN
)
