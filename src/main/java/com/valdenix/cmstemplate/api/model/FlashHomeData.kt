/*
 * Holds the JSON-mapped home-screen flags and the lists of class and market cards; every property
 * has a default, so JSON omitting any key still yields an instance.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FlashHomeData(
    @Json(name = "showFlashLearnCard") val showFlashLearnCard: Boolean = false,
    @Json(name = "showRedDot") val showRedDot: Boolean = false,
    @Json(name = "clazzCardDataList") val clazzCardDataList: List<FlashClazzCard> = emptyList(),
    @Json(name = "marketCardDataList") val marketCardDataList: List<MarketCardData> = emptyList()
)
