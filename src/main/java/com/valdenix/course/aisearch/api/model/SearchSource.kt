/*
 * Moshi data class for a search source; detailPublic and detailSystem have no @Json annotation, so
 * their JSON keys are the property names themselves.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchSource(
    @param:Json(name = "signup")
    var signup: String = "",
    @param:Json(name = "detail")
    val detail: String = "",
    var detailPublic: String = "",
    var detailSystem: String = "",
)
