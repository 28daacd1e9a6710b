/*
 * Holds a home page tab's title and id, both empty by default, plus a selection flag.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageTab(
    @Json(name = "title") val title: String = "",
    @Json(name = "id") val id: String = "",
    var isSelected: Boolean = false
)
