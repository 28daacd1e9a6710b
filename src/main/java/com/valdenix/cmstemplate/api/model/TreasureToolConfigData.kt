/*
 * Holds a title, an icon string and a list of TreasureToolData read from the positionConfigs key,
 * all defaulting to empty.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TreasureToolConfigData(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "icon")
    val icon: String = "",
    @Json(name = "positionConfigs")
    val treasureTools: List<TreasureToolData> = emptyList()
)
