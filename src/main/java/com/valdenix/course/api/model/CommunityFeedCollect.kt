/*
 * Holds one specialEffectsInfo, which defaults to a new SpecialEffectsInfo(); Moshi codegen builds
 * its adapter.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jalnolor.model.SpecialEffectsInfo

@JsonClass(generateAdapter = true)
data class CommunityFeedCollect(
    @Json(name = "specialEffectsInfo")
    val specialEffectsInfo: SpecialEffectsInfo = SpecialEffectsInfo()
)
