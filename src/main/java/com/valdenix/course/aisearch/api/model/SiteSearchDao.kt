package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 学管端搜索结果
 */
@JsonClass(generateAdapter = true)
data class SiteSearchDao(
    @Json(name = "moduleList")
    val moduleList: List<SearchModule> = emptyList(),

    @Json(name = "tabList")
    val tabList: List<SearchTab> = emptyList(),

    /**
     * 指令
     */
   @Json(name = "command")
    val command: CommandData? = null,
)
