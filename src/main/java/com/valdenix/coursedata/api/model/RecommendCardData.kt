/*
 * Card model whose JSON keys are named explicitly, except aspectRadio, which uses its property
 * name; every property has a default.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendCardData(
    @Json(name = "cardCode") var cardCode: WaterFallEnum = WaterFallEnum.NONE,
    @Json(name = "cardSource") val cardSource: Source = Source(),
    @Json(name = "cardData") val cardData: WaterFallCardData = WaterFallCardData(),
    var aspectRadio: Float = 1f

)
