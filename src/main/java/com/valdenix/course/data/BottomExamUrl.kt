/*
 * Holds one jump URL string, which falls back to its default when absent.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BottomExamUrl(
    @Json(name = "jumpUrl")
    val jumpUrl: String = ""
)
