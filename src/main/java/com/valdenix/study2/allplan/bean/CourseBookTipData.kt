/*
 * Moshi model for the course booking tip; a missing content or tip key leaves an empty string.
 */
package com.valdenix.study2.allplan.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseBookTipData(
    @Json(name = "content") val content: String = "",
    @Json(name = "tip") val tip: String = "",
)
