package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * FeedTab接口属性定义
 */
@JsonClass(generateAdapter = true)
data class FeedTabItemData(
    @Json(name = "name") val name: String = "", // 资讯
    @Json(name = "type") val type: Int = -1, // 0 普通tab , 1 新闻tab ,2 活动tab -1 有tab但是没有type时默认为普通tab
    @Json(name = "targetName") val targetName: String = "", // FragmentName
    @Json(name = "url") val url: String = "", // 路由
    @Json(name = "channelId") val channelId: Long = 0, // 2
    @Json(name = "pageType") val pageType: Int = 0, // 0 默认（普通tab） 2 tab切换原生Fragment 3 npl4 load第一路由
    @Json(name = "momentEdit") val momentEdit: Boolean = false, // 0 默认（不支持编辑） 1 支持编辑
    @Json(name = "titleIconUrl") val titleIconUrl: String = "", //图标地址
    @Json(name = "adData") val adData: TabAdData? = null,
    @Json(name = "requestPath") val requestPath: String = "" // feed流请求路径
)
