/*
 * Describes a card button read by Moshi, holding a click-enabled flag, a text and a schema string.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LessonCardBtn(
    @Json(name = "clickEnable") val clickEnable: Boolean = false,
    @Json(name = "content") val content: String = "",
    @Json(name = "schema") val schema: String = "",
)
