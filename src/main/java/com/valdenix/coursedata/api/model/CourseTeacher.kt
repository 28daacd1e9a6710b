package com.valdenix.coursedata.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// 老师信息数据类
@JsonClass(generateAdapter = true)
data class CourseTeacher(
    @Json(name = "avatarUrl")
    val avatarUrl: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "tagList")
    val tagList: List<String> = emptyList(),
    @Json(name = "teacherDesc")
    val teacherDesc: String = "",
    @Json(name = "teacherPicture")
    val teacherPicture: String = "",
    @Json(name = "teacherRole")
    val teacherRole: String = ""
)
