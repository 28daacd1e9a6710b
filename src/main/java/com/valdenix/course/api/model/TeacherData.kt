/*
 * Moshi model for a teacher's avatar, name, number and tags.
 */
package com.valdenix.course.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so missing keys still yield an instance.
 */
@JsonClass(generateAdapter = true)
data class TeacherData(
    @Json(name = "avatarUrl") val avatarUrl: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "number") val number: String = "",
    @Json(name = "tagList") val tagList: List<String> = emptyList()
)
