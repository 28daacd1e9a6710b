/*
 * On playback lag, pauses the question view and all videos, re-pushes the last interaction record
 * on the IO dispatcher, then shows the refresh dialog.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TakenLagAction(private val manager: LiveCourseManager) {
    suspend operator fun invoke() {
        manager.questionView?.onActivityPause()
        manager.mLivePlayerManager.pauseAllVideo()
        withContext(Dispatchers.IO) {
            //卡顿时，推送最后一条互动记录
            manager.mLiveCourseRecordManager.getLastInteractRecord()?.apply {
                eventType = -1
                quitTime = manager.mTimer.getCurrentTime()
                liveStatus = manager.mLiveStatus
                manager.mLiveCourseRecordManager.pushRecord(this, manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId, 2)
            }
        }
        // Waits for the IO block, so it follows the push.
        manager.showRefreshDialog()
    }
}
