/*
 * Data class for one position entry with titles, jump target, ad id and source, read from JSON by
 * a Moshi-generated adapter.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpAddr
import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so keys missing from the JSON fall back to 0, empty strings, false
 * or the NONE enum values instead of failing.
 */
@JsonClass(generateAdapter = true)
data class TofuBlockPositionData(
    @Json(name = "positionIndex")
    val positionIndex: Int = 0,
    @Json(name = "mainTitle")
    val mainTitle: String = "",
    @Json(name = "subTitle")
    val subTitle: String = "",
    @Json(name = "jumpAddr")
    val jumpAddr: ExternalLinkJumpAddr = ExternalLinkJumpAddr.NONE,
    @Json(name = "jumpType")
    val jumpType: ExternalLinkJumpType = ExternalLinkJumpType.NONE,
    @Json(name = "appId")
    val appId: String = "",
    @Json(name = "customJumpUrl")
    val customJumpUrl: String = "",
    @Json(name = "realJumpUrl")
    val realJumpUrl: String = "",
    @Json(name = "uploadBaseMapUrl")
    val uploadBaseMapUrl: String = "",
    @Json(name = "update")
    val update: Boolean = false,
    @Json(name ="adId")
    val adId: String = "",
    @Json(name = "source")
    val source: String=""
)
