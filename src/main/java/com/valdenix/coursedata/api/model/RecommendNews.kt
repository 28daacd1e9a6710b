/*
 * Holds one recommended news card parsed from JSON; every field defaults to an empty string or
 * empty list, so keys missing from the payload keep those defaults.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendNews(
    @Json(name = "cardTag")
    val cardTag: String = "",
    @Json(name = "title")
    val title: String = "",
    @Json(name = "coverUrl")
    val coverUrl: String = "",
    @Json(name = "tagList")
    val tagList: List<String> = emptyList(),
    @Json(name = "author")
    val author: String = "",
    @Json(name = "timeDesc")
    val timeDesc: String = "",
    @Json(name = "jumpUrl")
    val jumpUrl: String = "",
    @Json(name = "cardId")
    val cardId: String = "",
)
