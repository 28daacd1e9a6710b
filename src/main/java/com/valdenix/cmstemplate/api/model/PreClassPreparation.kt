/*
 * Holds one pre-class preparation entry as four strings, each mapped from its own JSON key and
 * empty by default.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreClassPreparation(
    @Json(name = "code")
    val code: String = "",
    @Json(name = "icon")
    val btnIcon: String = "",
    @Json(name = "title")
    val btnName: String = "",
    @Json(name = "schema")
    val schema: String = "",
)
