/*
 * Holds one limited-time offer decoded from JSON. Every property has a default, so the generated
 * adapter can still build it when keys are missing, but an explicit null fails.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LimitedTimeOfferData(
    @Json(name = "adsenseId")
    val adsenseId: Long = 0,
    @Json(name = "adId")
    val adId: Long = 0,
    @Json(name = "source")
    val source: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "countdown")
    val leftTime: Long = 0,
    @Json(name = "material")
    val material: Material = Material(
    )
)
