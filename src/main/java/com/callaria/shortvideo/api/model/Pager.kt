package com.callaria.shortvideo.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 分页信息
 *
 * @property total 总数
 * @property current 当前页号
 * @property pageSize 分页大小
 * @property offset 当前偏移量
 * @property hasMore 是否有下页
 */
@JsonClass(generateAdapter = true)
data class Pager(
    @Json(name = "count") val count: Int = 0,
    @Json(name = "current") val current: Int = 0,
    @Json(name = "hasMore") val hasMore: Boolean = false,
    @Json(name = "offset") val offset: Int = 0,
    @Json(name = "pageNum") val pageNum: Int = 0,
    @Json(name = "pageSize") val pageSize: Int = 0,
    @Json(name = "total") val total: Int = 0
)
