/*
 * Moshi request body holding a single integer answer, with a generated adapter.
 */
package com.valdenix.nps.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AnswerRequest(
    @Json(name = "answer")
    val answer: Int
)
