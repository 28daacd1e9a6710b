package com.callaria.shortvideo.api.params

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 分页
 */
@JsonClass(generateAdapter = true)
data class Page(
    @Json(name = "pageNum")
    val pageNum: Int = 1,
    @Json(name = "pageSize")
    val pageSize: Int = 10
)
