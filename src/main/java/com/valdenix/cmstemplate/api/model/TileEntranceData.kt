/*
 * Holds one tile entrance read from JSON: two titles, a jump type, two jump URLs, a statistics
 * display value and a background image URL. Missing keys default to empty or zero.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TileEntranceData(
    @Json(name = "mainTitle") val title: String = "",
    @Json(name = "subTitle") val subTitle: String = "",
    @Json(name = "jumpType") val jumpType: Int = 0,
    @Json(name = "customJumpUrl") val customJumpUrl: String = "",
    @Json(name = "realJumpUrl") val targetScheme: String = "",
    @Json(name = "displayStatisticsData") val displayStatisticsData: Int = 0,
    @Json(name = "uploadBaseMapUrl") val backgroundUrl: String = ""
)
