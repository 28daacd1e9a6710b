/*
 * Pairs a card's data with its waterfall card code for Moshi parsing, defaulting to an empty
 * CardData and WaterFallEnum.NONE.
 */
package com.callaria.shortvideo.api.model

import com.valdenix.coursedata.api.model.WaterFallEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendVO(
                @Json(name = "cardData")
                val cardData: CardData = CardData(),
                @Json(name = "cardCode")
                val cardCode: WaterFallEnum = WaterFallEnum.NONE
)
