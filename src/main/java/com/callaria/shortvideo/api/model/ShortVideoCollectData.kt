/*
 * Wraps one SpecialEffectsInfo under JSON key specialEffectsInfo, defaulting to a new instance
 * when absent.
 */
package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import jalnolor.model.SpecialEffectsInfo

@JsonClass(generateAdapter = true)
data class ShortVideoCollectData(
    @Json(name = "specialEffectsInfo")
    val specialEffectsInfo: SpecialEffectsInfo = SpecialEffectsInfo()
)
