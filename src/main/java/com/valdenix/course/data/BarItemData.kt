/*
 * Bar item with a code and a title mapped from JSON keys, each defaulting to an empty string.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BarItemData(
		@Json(name = "code") val code: String = "",
		@Json(name = "title") val title: String = ""
)
