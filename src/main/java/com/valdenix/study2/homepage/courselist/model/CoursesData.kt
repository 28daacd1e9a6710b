package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 课程列表的数据
 */
@JsonClass(generateAdapter = true)
data class CoursesData(
    @Json(name = "clazzList") val clazzList: List<ClazzItemData> = emptyList(),
    @Json(name = "pager") val pager: Pager)
