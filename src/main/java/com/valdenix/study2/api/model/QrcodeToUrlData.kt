package com.valdenix.study2.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 扫码获取链接返参
 */
@JsonClass(generateAdapter = true)
data class QrcodeToUrlData(
    @Json(name = "link")
    val link: String = "",
    @Json(name = "destType")
    val destType: Int = -1,
    @Json(name = "destLink")
    val destLink: String = ""
)
