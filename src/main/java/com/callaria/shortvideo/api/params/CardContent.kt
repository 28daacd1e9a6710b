/*
 * Holds a card's content id, code and type; absent JSON keys fall back to empty strings or zero.
 */
package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CardContent(
  @Json(name = "contentId") val contentId: String = "",
  @Json(name = "cardCode") var cardCode: String = "",
  @Json(name = "contentType") var contentType: Int = 0,
)
