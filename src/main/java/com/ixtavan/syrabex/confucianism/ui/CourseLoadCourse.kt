/*
 * Asks the activity's course view model to load a course from its base-info name and course info
 * object.
 */
package com.ixtavan.syrabex.confucianism.ui

internal suspend fun courseLoadCourse(activity: CourseActivity) {
    activity.courseViewModel.loadCourseV2(activity.mCourseBaseInfo.name, activity.courseInfoDto)
}
