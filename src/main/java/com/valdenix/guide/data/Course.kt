/*
 * Describes one course as parsed by Gson; every property has a default, so absent keys yield empty
 * strings, zero or empty lists.
 */
package com.valdenix.guide.data

import com.google.gson.annotations.SerializedName

/**
 * lectureList alone is nullable, so readers must handle null.
 */
data class Course(
    val clazzId: String = "",
    val courseId: String = "",
    val courseType: Int = 0,
    val lectureDesc: String = "",
    val lecturerTeacherList: List<LecturerTeacher> = emptyList(),
    val price: Long = 0L,
    val subject: String = "",
    val title: String = "",
    val enrolInfo: String = "",
    val enrolledCount: String = "",
    @SerializedName("coverUrl")
    val coverUrl: String = "",
    val introduction: String = "",
    val firstLessonBeginTime: Long = 0L,
    val lectureList: List<CourseLecture>? = emptyList()
)
