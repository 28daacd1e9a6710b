package com.valdenix.study2.homepage.courselist2.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 班课卡片-老师item
 */
@JsonClass(generateAdapter = true)
data class ClazzCardTeacherItem(
    @Json(name = "teacherIcon")
    val avatar: String = "",
    @Json(name = "teacherName")
    val name: String = "",
    @Json(name = "teacherNumber")
    val teacherNumber: String = "",
    @Json(name = "teacherRole")
    val role: String = "",

    ): Serializable
