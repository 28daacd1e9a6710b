/*
 * Holds one circle's data and requests a generated Moshi adapter. Any key missing from the JSON
 * takes the default given here, for example bgColor "#F6EDFF".
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CircleInfo(
    @Json(name = "circleId") val circleId: Int = 0,
    @Json(name = "circleName") val circleName: String = "",
    @Json(name = "circleNumber") val circleNumber: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "bgColor") val bgColor: String = "#F6EDFF",
    @Json(name = "jumpUrl") val jumpUrl: String = "",
)
