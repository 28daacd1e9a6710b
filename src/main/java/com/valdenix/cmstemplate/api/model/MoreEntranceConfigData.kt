/*
 * Holds a "more" entry's title, icon, jump type and external link URL, mapped from JSON by Moshi;
 * each field has a default, so any key may be absent.
 */
package com.valdenix.cmstemplate.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MoreEntranceConfigData(
    @Json(name = "moreTitle")
    val moreTitle: String = "", // 更多入口标题
    @Json(name = "icon")
    val icon: String = "", // 更多icon
    @Json(name = "jumpType")
    val jumpType: ExternalLinkJumpType = ExternalLinkJumpType.NONE,// 跳转方式
    @Json(name = "realJumpUrl")
    val realJumpUrl: String = ""// 外链跳转实际跳转url
)
