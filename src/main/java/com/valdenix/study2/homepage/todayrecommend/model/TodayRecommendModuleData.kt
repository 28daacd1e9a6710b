/*
 * Holds one recommendation module as parsed from JSON, where the key "hasTaskData" fills
 * moduleType and missing keys fall back to the defaults.
 */
package com.valdenix.study2.homepage.todayrecommend.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TodayRecommendModuleData(
    // 模块标题
    @Json(name = "moduleTitle") val moduleTitle: String = "",
    // 模块类型
    @Json(name = "hasTaskData") val moduleType: Int = 0,
    // 推荐列表
    @Json(name = "taskList") val taskList: List<TodayRecommendItem> = emptyList(),
)
