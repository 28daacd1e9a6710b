/*
 * Holds one lesson text read from JSON: its author, title, list of paragraphs, the isCenter flag
 * and errorWordScore, each defaulting when absent.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LessonTextDetail(
    @Json(name = "author") val author: String = "",
    @Json(name = "paragraphList") val paragraphList: List<Paragraph> = emptyList(),
    @Json(name = "title") val title: String = "",
    @Json(name = "isCenter") val isCenter: Boolean = false,
    @Json(name = "errorWordScore") val errorWordScore: Int = 0
)
