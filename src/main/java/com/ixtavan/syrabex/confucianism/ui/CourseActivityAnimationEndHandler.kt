/*
 * Asks the view model to handle resources for cTableId.
 */
package com.ixtavan.syrabex.confucianism.ui

fun CourseActivity.handleCourseResource(){
    courseViewModel.handleResource(cTableId)
}
