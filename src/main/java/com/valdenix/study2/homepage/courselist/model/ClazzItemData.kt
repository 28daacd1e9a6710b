package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** 班级信息外层 */
@JsonClass(generateAdapter = true)
data class ClazzItemData(
    @Json(name = "clazzInfo")
    val clazzInfo: ClazzInfo = ClazzInfo(),
    @Json(name = "expiredFlag")
    val expiredFlag: Boolean = false,
    @Json(name = "taskLabelList")
    val courseTasks: List<CourseTask> = listOf()
)
