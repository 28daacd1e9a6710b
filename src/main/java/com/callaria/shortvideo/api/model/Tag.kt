package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * @param platformType 品牌类型
 * @param punchCardId 打卡活动id
 * @param tagNumber 标签编号
 **/
@JsonClass(generateAdapter = true)
data class Tag(
    @Json(name = "description") val description: String = "",
    @Json(name = "pictureUrl") val pictureUrl: String = "",
    @Json(name = "platformType") val platformType: Int = 0,
    @Json(name = "punchCardId") val punchCardId: Int = 0,
    @Json(name = "tagName") val tagName: String = "",
    @Json(name = "tagNumber") val tagNumber: String = "",
    @Json(name = "tagJumpUrl") val tagJumpUrl: String = "",
    @Json(name = "tagType") val tagType: Int = 0,
)
