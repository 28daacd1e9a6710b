/*
 * Holds one file URL, read from JSON key url and empty when absent.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoDetailDataUrl(
    @Json(name = "url")
    val url: String= ""
)
