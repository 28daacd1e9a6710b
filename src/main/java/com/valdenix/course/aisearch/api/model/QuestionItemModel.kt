/*
 * A Moshi model that maps the JSON keys "id" and "question" onto defaulted properties and asks
 * Moshi to generate its adapter.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionItemModel(
	@Json(name = "id")
	var id: Int = 0,
	@Json(name = "question")
	var question: String = ""
)
