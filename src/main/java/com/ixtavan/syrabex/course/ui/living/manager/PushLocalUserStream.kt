/*
 * Builds a playback interaction record and hands it to the local video action manager to start
 * pushing the user's stream. The record holds the course table id, room id, course id and current
 * main video position. The teacher and courseware URLs come from the data wrapper's current
 * session.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto

private suspend fun LiveCourseManager.pushLocalUserStream() {
    // If there is no current session or session body, both URLs are sent as empty strings rather
    // than null.
    mLiveCourseLiveActionManager.getILiveCourseLocalVideoActionManager().startPushUserStream(
            LiveCoursePlaybackInteractRecordDto(
                    cTableId = mILiveCourse.getDataWrapper().courseInfoDto.courseTableId,
                    roomId = mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                    courseId = mILiveCourse.getDataWrapper().courseId,
                    mainPlayerTime = mLivePlayerManager.getMainVideoPosition(),
                    mainTeacherUrl = mILiveCourse.getDataWrapper().currentSession?.sessionBody?.teacherVideoUrl ?: "",
                    coursewareUrl = mILiveCourse.getDataWrapper().currentSession?.sessionBody?.coursewareVideoUrl ?: "",
                    playbackReportType = 1
            )
    )
}
