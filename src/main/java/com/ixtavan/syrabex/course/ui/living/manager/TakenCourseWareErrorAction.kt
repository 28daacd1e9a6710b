/*
 * On a courseware load error, pauses the question view and all videos, re-pushes the last
 * interaction record on the IO dispatcher, then shows the refresh dialog.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TakenCourseWareErrorAction(private val manager: LiveCourseManager) {
    suspend operator fun invoke() {
        manager.questionView?.onActivityPause()
        manager.mLivePlayerManager.pauseAllVideo()
        withContext(Dispatchers.IO) {
            //课件加载错误时，推送最后一条互动记录
            manager.mLiveCourseRecordManager.getLastInteractRecord()?.apply {
                eventType = -1
                quitTime = manager.mTimer.getCurrentTime()
                liveStatus = manager.mLiveStatus
                manager.mLiveCourseRecordManager.pushRecord(this, manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId, 2)
            }
        }
        // Runs only after the IO push has returned.
        manager.showRefreshDialog()
    }
}
