package com.callaria.superclass.live.api.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 直播间-课节弹出问卷数据
 * mainTeacherNumber Long
 * mainTeacherImageUrl String 主讲老师头像
 * userCurrentClazzLessonPopSurveyLimit Int 用户当前课程课节弹出问卷次数限制
 * retentionSurveyProgressList Array 课节弹出问卷触发情况列表
 */
@JsonClass(generateAdapter = true)
data class RetentionSurveyConfig (
    @Json(name = "mainTeacherNumber") val mainTeacherNumber: Long = 0,
    @Json(name = "mainTeacherImageUrl") val mainTeacherImageUrl: String = "",
    @Json(name = "userCurrentClazzLessonPopSurveyLimit") val userCurrentClazzLessonPopSurveyLimit : Int,
    @Json(name = "retentionSurveyProgressList") val retentionSurveyProgressList: List<RetentionSurveyProgress> = emptyList()
)
