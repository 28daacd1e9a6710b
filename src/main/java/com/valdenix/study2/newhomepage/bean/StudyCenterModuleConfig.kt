package com.valdenix.study2.newhomepage.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 【学习中心】展示配置
 * @property title 模块展示的标题
 * @property hasAllPlanEntry 是否要展示 全部计划入口
 * @property allPlanEntryTitle 全部计划入口文案
 * @property hasMore 是否还有更多
 */
@JsonClass(generateAdapter = true)
data class StudyCenterModuleConfig(
        @Json(name = "title")
        val title: String = "",
        @Json(name = "firstPageSize")
        val firstPageSize: Int = 3,
        @Json(name = "hasAllPlanEntry")
        val hasAllPlanEntry: Boolean = false,
        @Json(name = "allPlanEntryTitle")
        val allPlanEntryTitle: String = "",
        @Json(name = "hasMore")
        val hasMore: Boolean = false
)
