/*
 * Holds the current room id and course name as process-wide mutable state.
 */
package com.ixtavan.syrabex.course.ui.living.manager

object LiveCourseConfigRecord {
    var currentRoomId = ""
    var currentLiveCourseName = ""
}
