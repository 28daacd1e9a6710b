/*
 * Moshi model of text, textColor and bgColor strings; keys absent from the JSON default to empty.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Label(
    @Json(name = "text")
    val text: String = "",
    @Json(name = "textColor")
    val textColor: String = "",
    @Json(name = "bgColor")
    val bgColor: String = "",
)
