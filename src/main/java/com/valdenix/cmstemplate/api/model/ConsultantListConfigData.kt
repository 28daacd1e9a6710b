package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 顾问列表配置数据
 * @param title          标题
 * @param icon           标题头像
 * @param moreJumpModuleBO 顶部更多入口
 * @param bottomJumpModule 底部更多入口
 */
@JsonClass(generateAdapter = true)
data class ConsultantListConfigData(
    @Json(name = "title") val title: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "moreJumpModuleBO") val moreJumpModuleBO: MoreEntranceConfigData = MoreEntranceConfigData(),
    @Json(name = "bottomMoreJumpModuleBO") val bottomJumpModule: MoreEntranceConfigData = MoreEntranceConfigData(),
)
