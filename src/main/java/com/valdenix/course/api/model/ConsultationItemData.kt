package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 资讯item实体类
 */
@JsonClass(generateAdapter = true)
data class ConsultationItemData(
    @Json(name = "number") val number: Long = 0,//资讯id
    @Json(name = "title") val title: String = "",//标题
    @Json(name = "htmlTitle") val htmlTitle: String = "",//标题htmlTitle
    @Json(name = "content") val content: String = "",//简介
    @Json(name = "htmlContent") val htmlContent: String = "",//简介htmlContent
    @Json(name = "author") val author: String = "",//作者
    @Json(name = "publishTime") val publishTimer: String = "",//发布时间
    @Json(name = "newsImage") val newsImage: String = "",//配图
    @Json(name = "newsDetailUrl") val newsDetailUrl: String = "",//资讯跳转的url
    @Json(name = "productType") val productType: String = "",
    @Json(name = "displayBottomLine")  var displayBottomLine: Boolean = true, //是否显示资讯底部分割线
    @Json(name = "isPagingView")  var isPagingView: Boolean = false, // 是否是包含分页的视图
    @Json(name = "moduleName") var moduleName: String = "",
)
