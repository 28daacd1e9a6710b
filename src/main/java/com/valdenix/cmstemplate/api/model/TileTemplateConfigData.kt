/*
 * Holds a tile template's title, icon and display style, plus two lists of tile entrances, main
 * and additional. Missing keys default to an empty string, an empty list or zero.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TileTemplateConfigData(
    @Json(name = "title") val title: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "positionConfigList") val mainEntrances: List<TileEntranceData> = emptyList(),
    @Json(name = "circleEntranceConfigList") val additionalEntrance: List<TileEntranceData> = emptyList(),
    @Json(name = "displayStyle") val displayStyle: Int = 0
)
