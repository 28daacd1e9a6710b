/*
 * Holds a begin/end pair of Long values, each defaulting to 0 when missing from JSON.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class PronunciationAdviceFrameData(
    @Json(name = "begin") val begin: Long = 0L,
    @Json(name = "end") val end: Long = 0L,
)
