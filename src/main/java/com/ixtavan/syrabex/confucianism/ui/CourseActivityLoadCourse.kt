/*
 * Suspending extension that has courseViewModel load this activity's course through loadCourseV2.
 */
package com.ixtavan.syrabex.confucianism.ui

suspend fun CourseActivity.loadCourse() {
    courseViewModel.loadCourseV2(mCourseBaseInfo.name, courseInfoDto)
}
