package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 更多跳转模块业务对象
 *
 * @property menuId 菜单ID
 * @property mainTitle 主标题
 * @property icon 更多icon
 * @property jumpType 跳转方式
 * @property realJumpUrl 外链跳转实际跳转url
 * @property adsenseId 外链跳转外链广告位id
 * @property displaySingleLine 是否在单行内容展示, true: 是, false: 否
 */
@JsonClass(generateAdapter = true)
data class MoreJumpModuleBO(
    @Json(name = "icon")
    val icon: String = "",        // 更多icon

    @Json(name = "jumpType")
    val jumpType: ExternalLinkJumpType = ExternalLinkJumpType.NONE, // 跳转方式


    @Json(name = "realJumpUrl")
    val realJumpUrl: String = "",     // 外链跳转实际跳转URL
    @Json(name = "adsenseId")
    val adsenseId: Int = 0,       // 外链跳转外链广告位ID

    @Json(name = "mainTitle")
    val mainTitle: String = "",   // 主标题
    @Json(name = "menuId")
    val menuId: String = "0", // 菜单ID

    @Json(name = "displaySingleLine")
    val displaySingleLine: Boolean = true // 是否在单行内容展示, true: 是, false: 否
)
