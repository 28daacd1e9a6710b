/*
 * Passes the record to refresh; finishWithRecord calls this on the IO dispatcher.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

/**
 * description: 刷新
 */
internal suspend fun LiveCourseManager.refreshRecord(record: LiveCourseLiveRecordDto) {
    refresh(record)
}
