/*
 * A tag's color and content strings, each empty when its JSON key is missing.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashTag(
    @Json(name = "color") val color: String = "",
    @Json(name = "content") val content: String = ""
)
