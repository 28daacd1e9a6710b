/*
 * Describes a clickable button parsed from JSON, where every field falls back to a default when
 * absent.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Button(
    @Json(name = "clickEnable")
    val clickEnable: Boolean = false,
    @Json(name = "color")
    val color: String = "",
    @Json(name = "content")
    val content: String = "",
    @Json(name = "schema")
    val schema: String = "",
)
