/*
 * Groups a counselor, a list of lecturers and a count of lecturers to show; absent keys give an
 * empty TeacherInfo, an empty list and zero.
 */
package com.valdenix.study2.homepage.courselist.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Teachers(

    @Json(name = "counselor")
    val counselor: TeacherInfo = TeacherInfo(),

    @Json(name = "lecturers")
    val lecturers: List<TeacherInfo> = emptyList(),

    @Json(name = "showLecturersSize")
    val showLecturersSize: Int = 0

)
