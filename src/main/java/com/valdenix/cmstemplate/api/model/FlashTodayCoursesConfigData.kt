package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 今日新课卡片配置数据
 */
@JsonClass(generateAdapter = true)
data class FlashTodayCoursesConfigData(
    /** 结构化 tab 列表 */
    @Json(name = "tabList") val tabList: List<FlashTodayTabData> = emptyList(),

    /** 卡片标题 */
    @Json(name = "title") val title: String = "",

    /** 是否展示更多按钮 */
    @Json(name = "hasMore") val hasMore: Boolean = false,

    /** 更多按钮配置 */
    @Json(name = "hasMoreButton") val hasMoreButton: FlashTodayMoreBtnData = FlashTodayMoreBtnData()
)
