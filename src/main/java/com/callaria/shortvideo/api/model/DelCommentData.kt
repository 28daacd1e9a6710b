/*
 * Carries one Long, remainCount, which defaults to 0 when JSON omits it.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DelCommentData(
    @Json(name = "remainCount") val remainCount: Long = 0
)
