/*
 * Holds one group of search results: a type code and name plus course and teacher lists, each
 * defaulting when absent.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AISiteSearchPolymerizationItemModel (
    val type: Int = -1, // 类型
    val typeName: String = "", // 类型名称
    val courseList: List<HotCourseItemModel> = emptyList(), // 课程列表
    val teacherList: List<HotTeacherItemModel> = emptyList() // 老师列表
)
