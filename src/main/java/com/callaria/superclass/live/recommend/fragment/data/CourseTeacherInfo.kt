/*
 * Holds a teacher's avatar URL, name and role name, each defaulting to an empty string when absent
 * from JSON.
 */
package com.callaria.superclass.live.recommend.fragment.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CourseTeacherInfo(
    @Json(name = "avatarUrl")
    val avatarUrl: String = "",
    @Json(name = "name")
    val name: String = "",
    @Json(name = "roleName")
    val roleName: String = ""
)
