package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a bubble.
 *
 * @property text The text of the bubble.
 * @property isShow Indicates whether the bubble should be displayed.
 * @property unionKey The union key of the bubble.
 * @property eventId The event ID associated with the bubble.
 */
@JsonClass(generateAdapter = true)
data class Bubble(
    @Json(name = "text")
    val text: String = "",

    @Json(name = "isShow")
    var isShow: Boolean = false,

    @Json(name = "unionKey")
    val unionKey: String = "",

    @Json(name = "eventId")
    val eventId: String = ""
)
