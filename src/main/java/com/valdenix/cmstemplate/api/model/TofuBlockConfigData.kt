/*
 * Holds one configuration block read from JSON: a title, an icon, a display flag, a more link and
 * a list of table entries. Every property has a default, so absent keys still produce an object.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TofuBlockConfigData(
    @Json(name = "title")
    val title: String = "", // 大小结配置标题
    @Json(name = "icon")
    val icon: String = "", // icon
    @Json(name = "selectOpen")
    val selectOpen: Boolean = false, // 入口是否打开(true打开展示给用户 , false关闭不展示)
    @Json(name = "moreJumpModuleBO")
    val more: TofuBlockMoreData = TofuBlockMoreData(),
    @Json(name = "tofuBlockTableList")
    val tableList: List<TofuBlockTableData> = emptyList(), //  大小结列表数据
)
