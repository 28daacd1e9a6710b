/*
 * Holds a course's display data (titles, descriptions, teachers, prices, id and type), parsed from
 * JSON through a Moshi adapter generated at build time.
 */
package com.callaria.superclass.live.recommend.fragment.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so a missing JSON key becomes an empty string, an empty list, or
 * -1 for courseType. Prices stay strings.
 */
@JsonClass(generateAdapter = true)
data class CourseClazzInfo(
    @Json(name = "title")
    val title: String = "",
    @Json(name = "season")
    val season: String = "",
    @Json(name = "courseTypeDesc")
    val courseTypeDesc: String = "",
    @Json(name = "subjectFullName")
    val subjectFullName: String = "",
    @Json(name = "lectureDesc")
    val lectureDesc: String = "",
    @Json(name = "introduction")
    val introduction: String = "",
    @Json(name = "teacherList")
    val teacherList: List<CourseTeacherInfo> = listOf(),
    @Json(name = "origPrice")
    val origPrice: String = "",
    @Json(name = "price")
    val price: String = "",
    @Json(name = "courseId")
    val courseId: String = "",
    @Json(name = "courseType")
    val courseType: Int = -1
)
