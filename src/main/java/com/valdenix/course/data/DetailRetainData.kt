/*
 * Holds two titles and two button labels as strings, each mapped to the JSON key of the same name.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DetailRetainData(
    @Json(name = "firstTitle")
    var firstTitle: String = "",
    @Json(name = "secondTitle")
    var secondTitle: String = "",
    @Json(name = "acceptButton")
    var acceptButton: String = "",
    @Json(name = "abandonButton")
    var abandonButton: String = ""
)
