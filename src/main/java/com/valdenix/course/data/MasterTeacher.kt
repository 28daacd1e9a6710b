/*
 * Describes one teacher record as eight JSON-mapped fields, each defaulting to an empty string,
 * zero or an empty list, so absent keys still yield a complete object.
 */
package com.valdenix.course.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MasterTeacher(
    @Json(name = "avator") val avator: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "roleType") val roleType: Int = 0,
    @Json(name = "teacherIcon") val teacherIcon: String = "",
    @Json(name = "teacherName") val teacherName: String = "",
    @Json(name = "teacherNumber") val teacherNumber: String = "",
    @Json(name = "teacherOwnTag") val teacherOwnTag: List<String> = emptyList(),
    @Json(name = "teacherRole") val teacherRole: String = ""
)
