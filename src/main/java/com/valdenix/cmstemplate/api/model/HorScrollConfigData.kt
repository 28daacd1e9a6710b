package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 根据服务端协议，构造顶部固定的标题、更多入口、以及下方滚动区域的入口配置
 */
@JsonClass(generateAdapter = true)
data class HorScrollConfigData(
    @Json(name = "title")
    val title : String = "",
    @Json(name = "icon")
    val icon : String = "",
    @Json(name = "moreJumpModuleBO")
    val moreModule : MoreEntranceConfigData = MoreEntranceConfigData(),
    @Json(name = "rollPositionConfigs")
    val rollConfigs: List<HorScrollEntranceData> = emptyList(),
)
