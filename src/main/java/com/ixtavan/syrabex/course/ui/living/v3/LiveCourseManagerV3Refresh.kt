/*
 * Moves the live course to a new position and status. A positive target time is realigned to the
 * question it falls in and dispatched with status 1 and no record. Otherwise, the helper works out
 * the position and status from the record and the course data.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerConfig
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerHelperV3
import com.google.gson.Gson

suspend fun LiveCourseManagerV3.refreshTo(record: LiveCourseLiveRecordDto?, target: Long = -1) {
    XLog.d(TAG, "refresh -> record=${Gson().toJson(record)}" +
            "，needUseRecord=${LiveCourseManagerConfig.needUseRecord}")

    // Nothing is dispatched unless the manager is resumed.
    if (!isResume) return

    if (target > 0) {
        val liveCourseDataWrapper = mILiveCourse.getDataWrapper()
        var longArray = liveCourseDataWrapper.findQuestionTime(liveCourseDataWrapper.currentSession?.sessionId ?: 0,
            target)
        var realTarget = target
        // If a question is found, the target steps back 5 s, with a floor of 500. For example, a
        // start of 12000 gives 7000, and a start of 3000 gives 500.
        if (longArray[0] >= 0) {
            //回退到题目开始前5秒重新定位题目
            realTarget = (longArray[0] - 5000L).coerceAtLeast(500L)
            longArray = liveCourseDataWrapper.findQuestionTime(
                liveCourseDataWrapper.currentSession?.sessionId ?: 0, realTarget
            )

            if (longArray[0] >= 0) {
                realTarget = longArray[1]
                // When the second lookup gives no usable value at index 1, the target becomes that
                // question's start plus 1200.
                if (realTarget == -1L || realTarget == longArray[0]) realTarget = longArray[0] + 1200
            }
        }
        XLog.d(TAG, "refresh -> target = ${target}, realtarget $realTarget")
        dispatchStatus(1, null, realTarget)
    } else {
        // first is the position to seek to and second is the status; a null record is passed
        // through to the helper.
        val mainPosition = LiveCourseManagerHelperV3.getMainPositionAndStatus(record, mILiveCourse.getDataWrapper())
        val newMainPosition = mainPosition.first
        val mainStatus = mainPosition.second
        XLog.d(TAG, "refresh -> record is null: ${record == null}" +
                " newMainPosition = $newMainPosition status = $mainStatus")
        dispatchStatus(mainStatus, record, newMainPosition)
    }
    XLog.d(TAG, "LIVE START TIME = ${mILiveCourse.getDataWrapper().liveCourseInfoDto.liveStartTime}")
}
