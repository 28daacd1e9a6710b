package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a button.
 *
 * @property text The text of the button.
 * @property icon The icon of the button.
 * @property displayIcon Indicates whether the icon should be displayed.
 * @property schema The schema associated with the button.
 */
@JsonClass(generateAdapter = true)
data class Button(
    @Json(name = "text")
    val text: String = "",

    @Json(name = "icon")
    val icon: String = "",

    @Json(name = "displayIcon")
    val displayIcon: Boolean = true,

    @Json(name = "schema")
    val schema: String = ""
)
