/*
 * Reads the current record on the main thread, then pushes it with the room id only when it names
 * a question.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LiveCourseManagerV3.recordLiveEvent() {
    val record = withContext(Dispatchers.Main) {
        getRecord(mLiveStatus, 0)
    }
    if (record.questionId > 0) {
        mLiveCourseRecordManager.pushRecord(record, mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId, 3)
    }
}
