/*
 * One question in a submission: its title, numeric type and answer list, each under a JSON key of
 * the same name.
 */
package com.valdenix.nps.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionRequest(

    @Json(name = "title")
    val title: String,

    @Json(name = "questionType")
    val questionType: Int,

    @Json(name = "answerRequestList")
    val answerRequestList: List<AnswerRequest>
)
