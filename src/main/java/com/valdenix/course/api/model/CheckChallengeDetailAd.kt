/*
 * Holds the adList of HomeAdInfo entries, empty when the key is absent.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckChallengeDetailAd(
    @Json(name = "adList") val adList: List<HomeAdInfo> = listOf()
)
