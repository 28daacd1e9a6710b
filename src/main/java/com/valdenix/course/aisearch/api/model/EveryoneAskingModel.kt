/*
 * Moshi model pairing a greeting text with a question list; generateAdapter makes Moshi use a
 * generated adapter rather than reflection.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EveryoneAskingModel(
    @Json(name = "helloTxt") val helloTxt: String = "",
    @Json(name = "questionList") val questionList: List<QuestionItemModel> = emptyList()
)
