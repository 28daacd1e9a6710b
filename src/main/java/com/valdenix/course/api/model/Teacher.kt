/*
 * Moshi model for a teacher record; missing JSON fields take the empty or zero defaults below.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key pagUrl is read into teacherInfoDetailJumpUrl, and an absent bubble becomes a
 * default-constructed Bubble.
 */
@JsonClass(generateAdapter = true)
data class Teacher(
    @Json(name = "teacherNumber") val teacherNumber: String = "",
    @Json(name = "teacherName") val teacherName: String = "",
    @Json(name = "teacherIcon") val teacherIcon: String = "",
    @Json(name = "teacherRole") val teacherRole: String = "",
    @Json(name = "teacherRoleCode") val teacherRoleCode: Int = 0,
    @Json(name = "pagUrl") val teacherInfoDetailJumpUrl: String = "",
    @Json(name = "bubble") val bubble: Bubble = Bubble()
)
