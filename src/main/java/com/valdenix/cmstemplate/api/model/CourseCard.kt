/*
 * Holds one course card from the API, read and written by CourseCardJsonAdapter. Every field has a
 * default, so any key missing from the JSON takes its empty or zero value.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseCard(
    @Json(name = "clazzId") val clazzId: String = "", // 班级ID
    @Json(name = "courseId") val courseId: String = "", // 课程ID
    @Json(name = "title") val title: String = "", // 课程标题
    @Json(name = "coverUrl") val coverUrl: String = "", // 封面
    @Json(name = "courseType") val courseType: Int = 0, // 课程类型
    @Json(name = "hasSubList") val hasSubList: Boolean = false // 是否带有列表
)
