/*
 * Holds the four values of a quiz report; Moshi reads and writes them under JSON keys of the same
 * names, and any absent key takes its default.
 */
package com.baijiahulian.live.ui.logic.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuizReportParam(
    @Json(name = "pushId") var pushId: String = "",
    @Json(name = "questionType") var questionType: Int = -1,
    @Json(name = "userId") var userId: String = "",
    @Json(name = "clazzLessonNumber") var clazzLessonNumber: String = ""
)
