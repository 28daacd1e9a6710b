/*
 * Extension that winds the live course down when it pauses. It stops all video and the view
 * holder, and pushes an exit record if initialization succeeded. It then clears the init flag,
 * reports leaving, and, for statuses 1 to 3, stops the local stream and reports unshown questions.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.question.interfaces.ILiveStateListener
import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

suspend fun LiveCourseManager.pauseLive() {
    mLivePlayerManager.pauseAllVideo()
    mViewHolder.onPause()
    if (initSuccess) {
        // An empty record is used when the question view is not a state listener or returns null.
        // A returned record gets the current question id, or 0.
        val questionRecord =
            if (questionView is ILiveStateListener) {
                (questionView as ILiveStateListener).getQuestionRecord()
                    ?.apply { questionId = questionView?.questionV3?.questionId ?: 0 }
                    ?: LiveCourseLiveRecordDto()
            } else {
                LiveCourseLiveRecordDto()
            }
        questionRecord.liveStatus = mLiveStatus
        questionRecord.tableId = mILiveCourse.getDataWrapper().courseInfoDto.courseTableId
        questionRecord.recordServerTime = mTimer.getCurrentTime()
        questionRecord.liveTime = mLivePlayerManager.getMainVideoPosition()
        questionRecord.quitTime = mTimer.getCurrentTime()
        questionRecord.eventType = -1
        // Returning here on status -1 skips everything below, so initSuccess stays true and no
        // leave report or stream stop happens.
        if (questionRecord.liveStatus == -1) {
            return
        }
        mLiveCourseRecordManager.pushRecord(
            questionRecord,
            mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
            2
        )
    }

    initSuccess = false
    if (mLiveStatus != 3) {
        LiveCourseReporter.reportEnterOrOut(mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
            2)
    }
    mLiveCourseLateSalutationManager.onPause()

    //停止推送本地视频流，并上报未展示的题目
    if (mLiveStatus == 1 || mLiveStatus == 2 || mLiveStatus == 3) {
        mLiveCourseLiveActionManager.getILiveCourseLocalVideoActionManager().stopPushUserStream()
        val list =
            mILiveCourse.getDataWrapper().getShouldShowQuestionList(firstComeInCourseTime,
                mLivePlayerManager.getMainVideoPosition(),
                mLiveStatus)
        val phaseInfo = mILiveCourse.getDataWrapper().phaseInfo
        val courseName = phaseInfo?.name ?: ""
        LiveCourseReporter.reportLiveQuestionFailed(courseName,
            list)
        // Cleared after the report so a later pause does not reuse this entry time.
        firstComeInCourseTime = 0L
    }
}
