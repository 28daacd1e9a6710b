/*
 * Moshi model for one card: a jump module that defaults to an empty instance, optional ad data,
 * and a mutable card count that defaults to 1.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.api.model.AdData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MineCard(
    @Json(name = "moreJumpModuleBO")
    val moreJumpModuleBO: MoreJumpModuleBO = MoreJumpModuleBO(),

    @Json(name = "adData")
    val adData: AdData? = null,

    @Json(name = "cardNum")
    var cardNum: Int = 1,
)
