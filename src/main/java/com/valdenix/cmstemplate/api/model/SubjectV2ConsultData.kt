/*
 * Holds two card strings, card and padCard, read from JSON, each defaulting to an empty string.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectV2ConsultData(
    @Json(name = "card") val card: String = "",
    @Json(name = "padCard") val padCard: String = ""
)
