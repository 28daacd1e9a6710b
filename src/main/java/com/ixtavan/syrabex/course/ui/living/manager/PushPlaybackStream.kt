/*
 * Starts pushing the user stream for playback. The record is built from the course data wrapper's
 * table, room and course ids, plus the main player's current position.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto

//以当前主视频位置和视频地址开始推送用户流
internal suspend fun LiveCourseManager.pushPlaybackStream() {
    // playbackReportType is always 1 from this call.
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
