/*
 * Moshi payload for a reject submission: kind code, chosen option id, extra text, current set and
 * question ids, and clazz strings, whose entries may be null.
 */
package com.valdenix.guide.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitRejectInfo (
    @param:Json(name = "rejectType") val rejectType: Int = 0,
    @param:Json(name = "optionId") val optionId: Int = 0,
    @param:Json(name = "extraText") val extraText: String = "",
    @param:Json(name = "currentSetId") val currentSetId: Int = 0,
    @param:Json(name = "currentQuestionId") val currentQuestionId: Int = 0,
    @param:Json(name = "clazz") val clazz: List<String?> = emptyList()
)
