package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 服务模块数据
 */
@JsonClass(generateAdapter = true)
data class PageServiceModuleData(
    @Json(name = "relevanceInfo") val relevanceInfo: RelevanceInfo = RelevanceInfo(),
    @Json(name = "serviceInfo") val serviceInfo: ServiceInfo = ServiceInfo(),
    @Json(name = "promotionInfo") val promotionInfo: PromotionInfo = PromotionInfo(),
)
