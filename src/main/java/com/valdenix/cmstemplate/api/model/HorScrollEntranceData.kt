package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 单个滚动区域入口数据
 */
@JsonClass(generateAdapter = true)
data class HorScrollEntranceData(
    @Json(name = "mainTitle")
    val title : String = "",
    @Json(name = "subTitle")
    val subTitle : String = "",
    @Json(name = "appId")
    val appId : String = "",
    @Json(name = "jumpAddr")
    val jumpAddr : Int = 0,
    @Json(name = "jumpType")
    val jumpType : ExternalLinkJumpType = ExternalLinkJumpType.NONE,
    @Json(name = "customJumpUrl")
    val customJumpUrl : String = "",
    @Json(name = "realJumpUrl")
    val realJumpUrl : String = "",
    @Json(name = "uploadBaseMapUrl")
    val backgroundUrl : String = "",
) {
}
