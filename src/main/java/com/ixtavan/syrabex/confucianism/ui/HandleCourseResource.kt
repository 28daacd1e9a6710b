/*
 * Passes the activity's cTableId to the course view model's resource handling.
 */
package com.ixtavan.syrabex.confucianism.ui

fun CourseActivity.handleCourseResource() {
    courseViewModel.handleResource(cTableId)
}
