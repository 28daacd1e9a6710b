/*
 * Describes a block's more link: a title, a jump address and jump type, an app id and two URL
 * strings. Each property has a default, so missing keys give empty strings, zero or
 * ExternalLinkJumpType.NONE.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TofuBlockMoreData(
    @Json(name = "moreTitle")
    val moreTitle: String = "", // "更多跳转标题"
    @Json(name = "jumpAddr")
    val jumpAddr: Int = 0, // 跳转地址
    @Json(name = "jumpType")
    val jumpType: ExternalLinkJumpType = ExternalLinkJumpType.NONE, // 跳转类型
    @Json(name = "appId")
    val appId: String = "",
    @Json(name = "customJumpUrl")
    val customJumpUrl: String = "", // 页面路径
    @Json(name = "realJumpUrl")
    val realJumpUrl: String = "",
)
