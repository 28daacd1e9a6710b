/*
 * Moshi-mapped data holding a FeedTabItemData list, an isTeenager flag and a teenagerJumpUrl
 * string, each defaulting to empty or false.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedTabData(
    @Json(name = "topBarList")
    val topBarList: List<FeedTabItemData> = emptyList(), // 动态区顶部tab

    @Json(name = "isTeenager")
    val isTeenager: Boolean = false,// 是否青少年模式

    @Json(name = "teenagerJumpUrl")
    val teenagerJumpUrl: String = "",// 青少年模式页面跳转url
)
