/*
 * Holds an offer's material, defaulting to an empty icon, Extra() and no titles when keys are
 * absent.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Material(
    @Json(name = "icon")
    val icon: String = "",
    @Json(name = "extra")
    val extra: Extra = Extra(),
    @Json(name = "materialTitle")
    val materialTitle: List<String> = emptyList()
)
