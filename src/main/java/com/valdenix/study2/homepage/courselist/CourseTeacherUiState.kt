/*
 * Holds display values for a course teacher row; every field defaults to empty or false.
 */
package com.valdenix.study2.homepage.courselist

data class CourseTeacherUiState(
    val teacherAvatar: String = "",
    val teacherName: String = "",
    val teacherRole: String = "",
    val showMask: Boolean = false,
    val teacherMoreCount: String = "",
)
