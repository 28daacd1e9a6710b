/*
 * Holds one clock-in challenge card exchanged with Moshi as a JSON object, each property under the
 * key of the same name. Every property has a non-null default of an empty string or zero, which
 * fills in any key the JSON leaves out.
 */
package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClockInChallengeCard(
    @Json(name = "description") val description: String = "",
    // 图片链接
    @Json(name = "pictureUrl") val pictureUrl: String = "",
    // 平台类型
    @Json(name = "platformType") val platformType: Int = 0,
    // 打卡卡片ID
    @Json(name = "punchCardId") val punchCardId: String = "",
    // 打卡状态
    @Json(name = "punchStatus") val punchStatus: Int = 0,
    // 标签名称
    @Json(name = "tagName") val tagName: String = "",
    // 标签编号
    @Json(name = "tagNumber") val tagNumber: String = "",
    @Json(name = "tagReadNumber") val tagReadNumber: Long = 0,
    // 标签类型
    @Json(name = "tagType") val tagType: Int = 0,
    // 跳转链接
    @Json(name = "tagJumpUrl") val tagJumpUrl: String = "",
    // 标签发布链接
    @Json(name = "tagPublishUrl") val tagPublishUrl: String = "",
)
