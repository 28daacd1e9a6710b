/*
 * Describes an image by URL, width and height, each defaulting to empty or zero when missing from
 * JSON.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AISearchImageInfo(
    @Json(name = "imageUrl")
    val imageUrl: String = "",
    @Json(name = "width")
    val width: Int = 0,
    @Json(name = "height")
    val height: Int = 0,
)
