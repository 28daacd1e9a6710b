/*
 * Holds the list of quiz items parsed from the question_list JSON key.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuizListData(
        @Json(name = "question_list")   var questionList: List<QuizListItem>? = emptyList())
