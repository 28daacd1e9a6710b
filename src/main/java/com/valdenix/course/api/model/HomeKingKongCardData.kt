/*
 * Card fields read from JSON, each defaulting to an empty string or 0 so absent keys still produce
 * a card.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeKingKongCardData(
    @Json(name = "name") val name: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "id") val id: Int = 0
)
