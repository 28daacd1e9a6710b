/*
 * Holds one paragraph read from JSON as its list of Content items, empty when absent.
 */
package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Paragraph(
    @Json(name = "contentList") val contentList: List<Content> = emptyList()
)
