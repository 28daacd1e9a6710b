/*
 * JSON model of two string fields, each defaulting to an empty string when its key is missing.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PendantInfo(
    @Json(name = "pendantId")
    val pendantId: String = "",
    @Json(name = "pendantImageUrl")
    val pendantImageUrl: String = ""
)
