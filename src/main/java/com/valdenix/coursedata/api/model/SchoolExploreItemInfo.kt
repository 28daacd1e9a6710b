/*
 * Holds one explore entry read from JSON: a content id, a title, a jump link, a label list and a
 * newest-content flag. Each field falls back to an empty value when its key is absent.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SchoolExploreItemInfo(
    //1.通用属性类
    @Json(name = "contentId")
    val id: String = "",//浏览内容id

    @Json(name = "title")
    val title: String = "",//浏览内容标题

    @Json(name = "jumpUrl")
    val jumpUrl: String = "",//跳转链接

    //2.标签数据类
    @Json(name = "labelList")
    val tags: List<SchoolExploreItemLabel> = emptyList(),//标签列表

    @Json(name = "newContent")
    val newContent: Boolean = false//是否最新内容
)
