/*
 * Holds one promotion read from JSON. Every property has a default, so a missing key becomes zero,
 * an empty string or an empty list.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi reads and writes this type through a matching
 * PromotionJsonAdapter class instead of reflection.
 */
@JsonClass(generateAdapter = true)
data class Promotion(
    @Json(name = "promotionNumber") val promotionNumber: Long = 0L,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "typeName") val typeName: String = "",
    @Json(name = "descList") val descList: List<String> = emptyList(),
    @Json(name = "explain") val explain: String = "",
    @Json(name = "time") val time: String = "",
    @Json(name = "tips") val tips: String = "",
    @Json(name = "order") val order: Int = 0,
    @Json(name = "presentRange") val presentRange: List<PresentRange> = emptyList(),
    @Json(name = "presentDesc") val presentDesc: String = ""
)
