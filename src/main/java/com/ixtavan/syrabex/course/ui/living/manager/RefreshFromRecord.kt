/*
 * Exposes the manager's refresh step as a suspending extension that takes a live record.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

suspend fun LiveCourseManager.refreshFromRecord(record: LiveCourseLiveRecordDto) {
    refresh(record)
}
