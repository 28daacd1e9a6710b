/*
 * Holds one consultation item that Moshi parses from JSON: the plain and HTML title and content,
 * author, publish time, cover image, detail page URL and product type, plus display flags.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time, and any absent key falls back to its default. The
 * JSON key publishTime fills the property publishTimer. The last three properties are var, so they
 * can be changed after parsing.
 */
@JsonClass(generateAdapter = true)
data class ConsultationItemData(
    /** 编号 */
    @Json(name = "number") val number: Long = 0L,
    /** 标题文本 */
    @Json(name = "title") val title: String = "",
    /** html标题文本 */
    @Json(name = "htmlTitle") val htmlTitle: String = "",
    /** 内容文本 */
    @Json(name = "content") val content: String = "",
    /** html内容文本 */
    @Json(name = "htmlContent") val htmlContent: String = "",
    /** 作者 */
    @Json(name = "author") val author: String = "",
    /** 发布时间 */
    @Json(name = "publishTime") val publishTimer: String = "",
    /** 封面图片 */
    @Json(name = "newsImage") val newsImage: String = "",
    /** 详情H5网页 */
    @Json(name = "newsDetailUrl") val newsDetailUrl: String = "",
    /** 产品类型 */
    @Json(name = "productType") val productType: String = "",
    /** 显示底部分割线 */
    @Json(name = "displayBottomLine") var displayBottomLine: Boolean = true,
    /** 分页视图 */
    @Json(name = "isPagingView") var isPagingView: Boolean = false,
    /** 模块名称 */
    @Json(name = "moduleName") var moduleName: String = "",
)
