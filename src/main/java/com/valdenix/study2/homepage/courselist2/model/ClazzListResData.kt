package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 课程列表返回数据
 * @param title 课程列表名称
 * @param bottomDesc 底部内容，包括什么显示和显示内容
 * @param moduleAnchorIdx 模块锚点
 * @param moduleCardAnchorIdx 模块内锚点
 * @param filterList 筛选数据
 * @param moduleList 模块列表
 *
 */
@JsonClass(generateAdapter = true)
data class ClazzListResData(
    @Json(name = "title") val title: String = "",
    @Json(name = "bottomDesc") val bottomDesc: String = "",
    @Json(name = "moduleAnchorIdx") val moduleAnchorIdx: Int = -1,
    @Json(name = "moduleCardAnchorIdx") val moduleCardAnchorIdx: Int = -1,
    @Json(name = "searchList") val filterList: List<ClazzListFilter> = emptyList(),
    @Json(name = "moduleList") val moduleList: List<ClazzListModule> = emptyList()
)
