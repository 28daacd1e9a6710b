/*
 * Subclass of LiveCourseDataWrapper with nothing of its own; each constructor hands its arguments
 * straight to the parent, built either from an Intent or from a course and live info pair.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live.preload

import android.content.Intent
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseDataWrapper
import com.ixtavan.syrabex.course.ui.living.data.LiveCourseInfoDto

class LiveCoursePreloadDataWrapper : LiveCourseDataWrapper {
    constructor(intent: Intent) : super(intent)
    constructor(courseInfo: CourseInfoDto, liveInfo: LiveCourseInfoDto) : super(courseInfo, liveInfo)
}
