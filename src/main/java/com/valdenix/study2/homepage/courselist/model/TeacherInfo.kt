/*
 * Describes one teacher by page link, avatar URL, name, number and role, each read from the JSON
 * key in its @Json annotation and empty when that key is absent.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeacherInfo(

    @Json(name = "pageUrl")
    val pageUrl: String = "",

    @Json(name = "teacherIcon")
    val avatarUrl: String = "",

    @Json(name = "teacherName")
    val name: String = "",

    @Json(name = "teacherNumber")
    val teacherNumber: String = "",

    @Json(name = "teacherRole")
    val teacherRole: String = ""
)
