/*
 * Detail block of a limited-offer module: title, icon, integer progress and button name, which
 * default to empty strings or 0.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LimitedOfferDetailData(
    @Json(name = "title") val title: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "progress") val progress: Int = 0,
    @Json(name = "btnName") val btnName: String = ""
)
