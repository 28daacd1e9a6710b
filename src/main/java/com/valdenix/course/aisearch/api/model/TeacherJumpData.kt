/*
 * Moshi-serialized teacher jump result; each field missing from the JSON keeps its empty-string or
 * false default.
 */
package com.valdenix.course.aisearch.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeacherJumpData(
    val jumpUrl: String = "",    // 老师跳转的URL
    val canJump: Boolean = false,
    val teacherNumber: String = "",  //老师工号
    val reason: String = ""    // 可跳转的理由
)
