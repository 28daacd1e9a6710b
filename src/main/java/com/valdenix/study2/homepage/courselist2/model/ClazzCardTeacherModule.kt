package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 班课卡片-老师模块
 */
@JsonClass(generateAdapter = true)
data class ClazzCardTeacherModule(
    @Json(name = "teacherCount")
    val count: Int = 0,
    @Json(name = "teacherList")
    val teacherList: List<ClazzCardTeacherItem> = emptyList(),
): Serializable
