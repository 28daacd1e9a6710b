package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
- 模块配置
*/
@JsonClass(generateAdapter = true)
data class SubjectV2CourseModuleConfig(
    @Json(name = "dataSourceId") val dataSourceId: Long = 0L,  // 数据源id
    @Json(name = "displayNumber") val displayNumber: Long = 0L,  // 展示数量
    @Json(name = "title") val title: String = "",   // 标题
    @Json(name = "adDisplay") val adDisplay: Boolean = false,  //  		是否展示
    @Json(name = "subDataSourceIdList") val subDataSourceIdList: List<String> = emptyList(),  //  		子控件数据源Id列表
)
