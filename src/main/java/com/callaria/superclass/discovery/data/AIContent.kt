/*
 * Moshi model that wraps the AI-generated ContentDTO, read from the JSON key contentDTO.
 */
package com.callaria.superclass.discovery.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AIContent(
    @Json(name = "contentDTO")
    val content: ContentDTO = ContentDTO()
)
