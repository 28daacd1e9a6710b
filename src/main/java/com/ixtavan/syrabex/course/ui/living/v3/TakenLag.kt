/*
 * Pauses the question view and all videos, then on the IO dispatcher marks the last interaction
 * record as a quit and pushes it for the room, then shows the refresh dialog.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 *  直播页面卡顿处理
 */

suspend fun LiveCourseManagerV3.takenLag() {
    questionView?.onActivityPause()
    mLivePlayerManager.pauseAllVideo()
    //设置退出房间信息
    withContext(Dispatchers.IO){
        // With no last record nothing is pushed, but the refresh dialog still shows.
        mLiveCourseRecordManager.getLastInteractRecord()?.run {
            this.eventType = -1
            this.quitTime = mTimer.getCurrentTime()
            this.liveStatus = mLiveStatus
            mLiveCourseRecordManager.pushRecord(
                this, mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,2
            )
        }
    }
    showRefreshDialog()
}
