package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 道具包扩圈文案信息实体
 */
@JsonClass(generateAdapter = true)
data class ExpansionInfoData(
    @Json(name = "url") val url: String = "",
    @Json(name = "extMessage") val extMessage: String = ""
)
