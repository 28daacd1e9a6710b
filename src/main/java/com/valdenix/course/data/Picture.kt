/*
 * Moshi-mapped image record holding three URL strings, each defaulting when its JSON key is
 * absent.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Picture(
    @Json(name = "compressedUrl") val compressedUrl: String = "",
    @Json(name = "originFileUrl") val originFileUrl: String = "",
    @Json(name = "thumbnailUrl") val thumbnailUrl: String = ""
)
