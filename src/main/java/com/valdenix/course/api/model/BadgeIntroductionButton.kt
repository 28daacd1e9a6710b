/*
 * A Moshi model whose three fields default to 0 or to empty strings when the JSON leaves them out.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BadgeIntroductionButton(
    @Json(name = "status")
    val status: Int = 0, // 按钮状态
    @Json(name = "text")
    val text: String = "", // 按钮文字
    @Json(name = "url")
    val url: String = "" // 跳转地址
)
