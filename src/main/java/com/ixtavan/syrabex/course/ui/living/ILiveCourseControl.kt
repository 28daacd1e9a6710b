package com.ixtavan.syrabex.course.ui.living

/**
 * Implemented by the live-course screen: told when the course has come to its end.
 */
interface ILiveCourseControl {
    fun onCourseComplete(complete: Boolean)
}
