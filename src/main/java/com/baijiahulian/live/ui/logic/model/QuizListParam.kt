/*
 * Groups four string identifiers and a list of QuizListItem entries, all defaulting to empty; the
 * @JsonClass flag has Moshi serialize it through QuizListParamJsonAdapter.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuizListParam (
    @Json(name = "clazzLessonNumber") var clazzLessonNumber: String = "",
    @Json(name = "roomNumber") var roomNumber: String = "",
    @Json(name = "subRoomNumber") var subRoomNumber: String = "",
    @Json(name = "userNumber") var userNumber: String = "",
    @Json(name = "questionList") var questionList: List<QuizListItem> = emptyList()
)
