/*
 * Moshi model of the AI-generated content: an emotion type string and lists of emoji, highlight
 * words and line breaks, each empty when the key is absent. lineBreaks is read from the singular
 * key lineBreak.
 */
package com.callaria.superclass.discovery.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentDTO(
    @Json(name = "emotionType")
    val emotionType: String = "",// 情感类型
    @Json(name = "recommendedEmoji")
    val recommendedEmoji: List<String> = emptyList(),
    @Json(name = "highlightWords")
    val highlightWords: List<String> = emptyList(),
    @Json(name = "lineBreak")
    var lineBreaks: List<String> = emptyList()
)
