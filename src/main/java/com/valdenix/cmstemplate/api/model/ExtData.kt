/*
 * Holds a page title that is empty when pageTitle is missing.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExtData(
    @Json(name = "pageTitle") val pageTitle: String = "",
)
