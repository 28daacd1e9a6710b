/*
 * Holds a tag's name and two color strings, with defaults that fill any field a JSON payload
 * omits.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PosterTag(
    @Json(name = "tagName") val tagName: String = "",
    @Json(name = "tagBackGroundColor") val tagBackGroundColor: String = "#FF873D",
    @Json(name = "tagNameColor") val tagNameColor: String = "#12FF873D",
)
