package com.valdenix.course.api.param

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param contentId 内容ID
 * @param cardCode 卡牌信息code
 * @param contentType 内容类型
 */
@JsonClass(generateAdapter = true)
data class CardContent(
    @Json(name = "contentId") val contentId: String = "",
    @Json(name = "cardCode") var cardCode: String = "",
    @Json(name = "contentType") var contentType: Int = 0
)
