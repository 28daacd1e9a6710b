/*
 * Restores the live course page on resume. It starts the load check, refreshes records for the
 * room, and then either rebuilds the page from the last interact record or falls back to a
 * refresh.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun LiveCourseManagerV3.resumeLiveCourse() {
    mLiveCourseStartLoadChecker.startLoad()
    mLiveCourseRecordManager.refreshRecord(mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId)
    val recordContent = mLiveCourseRecordManager.getLastInteractRecord()
    if (null != recordContent) {
        //有互动记录时，使用互动记录初始化页面
        mLiveCourseStartLoadChecker.loadSuccess()
        withContext(Dispatchers.Main) {
            showInteractRecord(recordContent)
        }
    } else {
        withContext(Dispatchers.Main) {
            showNoInteractRecord()
        }
        // This runs after the main-thread block returns, back on the caller's dispatcher, so the
        // position is computed from a null record.
        refresh(null)
    }
}
