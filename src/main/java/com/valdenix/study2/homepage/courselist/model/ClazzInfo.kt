/*
 * Holds one class record decoded from JSON by Moshi, each property read from the key given in its
 * @Json annotation. Times, school year, season and study status stay as raw strings, and the
 * nested teacher object is decoded into a Teachers value.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter for this class at compile time, and it falls back to the default
 * shown for any key missing from the JSON, so a partial response still decodes. The JSON key
 * teacherInfo fills the property named teachers.
 */
@JsonClass(generateAdapter = true)
data class ClazzInfo(
    @Json(name = "ams")
    val ams: Boolean = false,
    @Json(name = "clazzName")
    val clazzName: String = "",
    @Json(name = "clazzNumber")
    val clazzNumber: String = "",
    @Json(name = "expireTime")
    val expireTime: String = "",//有效期
    @Json(name = "expiredFlag")
    val expiredFlag: Boolean = false,//是否过期
    @Json(name = "finishFlag")
    val finishFlag: Boolean = false,
    @Json(name = "introduction")
    val introduction: String = "",
    @Json(name = "lessonCountDesc")
    val lessonCountDesc: String = "",
    @Json(name = "nextLessonDateTime")
    val nextLessonDateTime: String = "",
    @Json(name = "nextLessonTime")
    val nextLessonTime: String = "",
    @Json(name = "schoolYear")
    val schoolYear: String = "",//年份
    @Json(name = "season")
    val season: String = "",//季度
    @Json(name = "studyStatus")
    val studyStatus: String = "",//上课状态
    @Json(name = "subClazzNumber")
    val subClazzNumber: String = "",//SubClazzNumber
    @Json(name = "subject")
    val subject: String = "",//科目Code
    @Json(name = "subjectId")
    val subjectId: Int = 0,
    @Json(name = "subjectTitle")
    val subjectTitle: String = "",//科目名称
    @Json(name = "teacherInfo")
    val teachers: Teachers = Teachers(),//老师
    @Json(name = "videoType")
    val videoType: String = "",
    @Json(name = "subjectIcon")
    val subjectIcon: String = "",
    @Json(name = "clazzCardType")
    val clazzCardType: Int = 0,
    @Json(name = "clazzPattern")
    val clazzPattern: Int = 0//班级模式
)
