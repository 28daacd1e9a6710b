package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 书本扫描入口的配置数据
@JsonClass(generateAdapter = true)
data class BookConfigButton (

    // 书本扫描类型
    @Json(name = "type")
    val type: BookScanType = BookScanType.UNKNOWN,

    // 按钮图标
    @Json(name = "icon")
    val icon: String = "",

    // 新按钮图标
    @Json(name = "buttonIcon")
    val newIcon: String = "",

    // 标题
    @Json(name = "text")
    val text: String = "",

    // 标题颜色
    @Json(name = "textColor")
    val textColor: String = "",

    // 副标题
    @Json(name = "subText")
    val subText: String = "",

    // 副标题颜色
    @Json(name = "subTextColor")
    val subTextColor: String = "",

    // 跳转URL
    @Json(name = "jumpUrl")
    val jumpUrl: String = "",

    // 背景颜色1
    @Json(name = "bgColor1")
    val bgColor1: String = "",

    // 背景颜色2
    @Json(name = "bgColor2")
    val bgColor2: String = "",

)
