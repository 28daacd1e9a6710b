/*
 * Holds one JSON string field, which defaults to empty when the key is missing.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SpeakReciteSaveData(
    @Json(name = "reportJumpScheme")
    val reportJumpScheme: String = "",
)
