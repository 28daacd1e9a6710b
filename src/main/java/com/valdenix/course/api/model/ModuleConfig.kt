/*
 * JSON model for a module's title, type and bottom tip; type and bottomTip stay mutable after
 * parsing.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModuleConfig(
    @Json(name = "title") val title: String = "",
    @Json(name = "type") var type: String = "",
    @Json(name = "bottomTip") var bottomTip: String = ""
)
