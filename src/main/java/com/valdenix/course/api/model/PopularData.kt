/*
 * Describes one popular-course entry decoded from JSON by Moshi, holding teacher, class and course
 * fields plus nested ad data; each JSON key matches its property name, and every property has a
 * default, so a key absent from the JSON keeps that default.
 */
package com.valdenix.course.api.model

import com.valdenix.coursedata.api.model.CourseAdData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter at build time, so decoding needs no reflection.
 */
@JsonClass(generateAdapter = true)
data class PopularData(
    @Json(name = "jumpUrl")val jumpUrl: String = "",
    @Json(name = "teacherAvatar") val teacherAvatar: String = "",
    @Json(name = "teacherIntro") val teacherIntro: String = "",
    @Json(name = "teacherName")  val teacherName: String = "",
    @Json(name = "teacherNumber")  val teacherNumber: Long = -1,
    @Json(name = "clazzNumber")  val clazzNumber: String = "",
    @Json(name = "clazzSubTitle")   val clazzSubTitle: String = "",
    @Json(name = "clazzTitle")  val clazzTitle: String = "",
    @Json(name = "courseType")  val courseType: Int = 0,
    @Json(name = "hasSubList")  val hasSubList: Boolean = false,
    @Json(name = "courseNumber")  val courseNumber: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "courseFrom") val courseFrom: Int = 1,
    @Json(name = "adData") val adData: CourseAdData = CourseAdData()
)
