/*
 * Holds search source texts; only signup and detail have explicit JSON names, while detailPublic
 * and detailSystem use their property names.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSource(
    @Json(name = "signup")
    var signup: String = "",
    @Json(name = "detail")
    val detail: String = "",
    var detailPublic: String = "",
    var detailSystem: String = ""
)
