package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 学校搜索数据
 */
@JsonClass(generateAdapter = true)
data class SchoolSearchData(
    @Json(name = "schools")
    val schools: List<School> = emptyList(),
    @Json(name = "page")
    val page: Int = 0,
    @Json(name = "pageSize")
    val pageSize: Int = 0,
    @Json(name = "hasMore")
    val hasMore: Boolean = false
)
