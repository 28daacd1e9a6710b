package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 书本扫描模版配置
@JsonClass(generateAdapter = true)
data class BookConfigData(
    // 标题
    @Json(name = "title")
    val title: String = "",

    // 图标
    @Json(name = "icon")
    val icon: String = "",

    // 最大展示按钮数量
    @Json(name = "maxShowCount")
    val maxShowCount: Int = 0,

    // 更多入口配置
    @Json(name = "moreJumpModuleBO")
    val moreJumpModuleBO: MoreEntranceConfigData = MoreEntranceConfigData(),

    // 按钮配置
    @Json(name = "buttonConfigList")
    val buttonConfigList: List<BookConfigButton> = emptyList()
)
