/*
 * Plain holder for one course's subject, name, teachers and time, all optional.
 */
package com.callaria.superclass.homework.layerexam.bean

data class SignedUpCourseData(
    val subjectName: String?,
    val courseName: String?,
    val majorTeacher: String?,
    val minorTeacher: String?,
    val courseTime: String?,
)
