/*
 * Holds a footer tip string, empty when the JSON omits it.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectV2FooterData(
    @Json(name = "tip") val tip: String = ""
)
