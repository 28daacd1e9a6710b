/*
 * Two string fields, detail and signup, that default to empty strings and are mapped to JSON by
 * Moshi.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShortVideoSource(
    @Json(name = "detail") val detail: String = "",
    @Json(name = "signup") val signup: String = ""
)
