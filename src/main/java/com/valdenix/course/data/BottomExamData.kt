/*
 * Five JSON-mapped exam fields: two Booleans defaulting to false, a nested BottomExamUrl built
 * with its no-argument constructor, and two strings defaulting to empty.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BottomExamData(
		@Json(name = "hasMoreThanOneExam") val hasMoreThanOneExam: Boolean = false,
		@Json(name = "url") val url: BottomExamUrl = BottomExamUrl(),
		@Json(name = "examNumber") val examNumber: String = "",
		@Json(name = "hasExamChance") val hasExamChance: Boolean = false,
		@Json(name = "clazzSuggestion") val clazzSuggestion: String = ""
)
