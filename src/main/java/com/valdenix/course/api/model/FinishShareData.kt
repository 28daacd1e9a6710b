/*
 * Pairs an image URL with text; neither has a default, so JSON must supply both.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FinishShareData(
    @Json(name = "imageUrl")
    val imageUrl: String,
    @Json(name = "text")
    val text: String
)
