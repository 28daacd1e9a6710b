/*
 * Chip configuration that pairs a card count, default 1, with its list of cards, default empty.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MineChipConfig(
    @Json(name = "cardNum")
    val cardNum: Int = 1,

    @Json(name = "cardArr")
    val cardArr: List<MineCard> = emptyList(),
)
