/*
 * Holds one SpecialEffectsInfo under JSON key specialEffectsInfo; building it without an argument
 * uses a new SpecialEffectsInfo.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jalnolor.model.SpecialEffectsInfo

@JsonClass(generateAdapter = true)
data class ShortVideoFollowData(
    @Json(name = "specialEffectsInfo")
    val specialEffectsInfo: SpecialEffectsInfo = SpecialEffectsInfo()
)
