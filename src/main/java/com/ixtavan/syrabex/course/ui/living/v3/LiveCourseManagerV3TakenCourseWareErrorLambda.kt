/*
 * If a last interaction record exists, this marks it with event type -1, the timer's current time
 * as quit time and the manager's live status. It then pushes the record for the room with the
 * argument 2.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import kotlinx.coroutines.CoroutineScope

internal class LiveCourseManagerV3TakenCourseWareErrorLambda(private val manager: LiveCourseManagerV3) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is changed or pushed when there is no last record.
        manager.mLiveCourseRecordManager.getLastInteractRecord()?.also {
            it.eventType = -1
            it.quitTime = manager.mTimer.getCurrentTime()
            it.liveStatus = manager.mLiveStatus
            manager.mLiveCourseRecordManager.pushRecord(
                it,
                manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                2
            )
        }
    }
}
