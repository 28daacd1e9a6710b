/*
 * Holds one JSON object of mini-app and room data, which Moshi reads and writes through the
 * generated ExtraJsonAdapter. Every property has a default, so a key missing from the JSON falls
 * back to -1 for id and userOrderStatus, 0 for startTime, and an empty string otherwise.
 */
package com.callaria.superclass.ad.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Extra(
    @Json(name = "id") val id: Int = -1,
    @Json(name = "url") val url: String = "",
    @Json(name = "miniAppName") val miniAppName: String = "",
    @Json(name = "contextId") val contextId: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "appId") val appId: String = "",
    @Json(name = "miniAppId") val miniAppId: String = "",
    @Json(name = "subject") val subject: String = "",
    @Json(name = "subheading") val subheading: String = "",
    @Json(name = "startTime") val startTime: Int = 0,
    @Json(name = "streamer") val streamer: String = "",
    @Json(name = "administrator") val administrator: String = "",
    @Json(name = "roomId") val roomId: String = "",
    @Json(name = "source") val source: String = "",
    @Json(name = "userOrderStatus") val userOrderStatus: Int = -1
)
