/*
 * Moshi model for a card's text, which CardContentJsonAdapter reads and writes.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardContent(
    @Json(name = "content")
    val content: String = ""
)
