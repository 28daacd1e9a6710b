/*
 * Finishes the course by refreshing the given record on the IO dispatcher.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * description: 结课逻辑
 */
internal suspend fun LiveCourseManager.finishWithRecord(record: LiveCourseLiveRecordDto) {
    if (isFinishing) {
        return
    }
    // Set before suspending, so a call arriving during the refresh returns early.
    isFinishing = true
    withContext(Dispatchers.IO) {
        refreshRecord(record = record)
    }
}
