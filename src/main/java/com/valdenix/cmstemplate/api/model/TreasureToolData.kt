/*
 * Describes one tool entry. Every property has a default, so a missing JSON key falls back to an
 * empty string or 0.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TreasureToolData(
    @Json(name = "mainTitle")
    val mainTitle: String = "",
    @Json(name = "subTitle")
    val subTitle: String = "",
    @Json(name = "realJumpUrl")
    val targetScheme: String = "",
    @Json(name = "uploadBaseMapUrl")
    val toolIcon: String = "",
    @Json(name = "positionIndex")
    val positionIndex: Int = 0,
)
