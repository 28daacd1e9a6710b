/*
 * Mutable event payload: an eventType code, -1 until set, plus optional course info.
 */
package com.ixtavan.app_resource.dto.event

import com.ixtavan.app_resource.dto.CourseInfoDto

class StudyChildFragmentViewModelEvent {
    var eventType = -1
    var courseInfoDto: CourseInfoDto? = null
}
