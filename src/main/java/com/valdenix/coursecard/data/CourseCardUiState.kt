/*
 * State for one course card: its position, its enroll and detail sources, and its course.
 */
package com.valdenix.coursecard.data

import com.valdenix.coursedata.api.model.Course

data class CourseCardUiState(
    val position: Int = 0,
    val enrollSource: String = "",
    val detailSource: String = "",
    val course: Course = Course(),
)
