/*
 * Builds a playback interaction record from the course data and the main player's current
 * position. It then starts pushing the local user stream with that record through the local video
 * action manager.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto

private suspend fun startUserStreamPush(courseManager: LiveCourseManagerV3) {
    val iLiveCourseLocalVideoActionManager =
        courseManager.mLiveCourseLiveActionManager.getILiveCourseLocalVideoActionManager()

    val courseTableId = courseManager.mILiveCourse.getDataWrapper().courseInfoDto.courseTableId
    val roomId = courseManager.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId
    val courseId = courseManager.mILiveCourse.getDataWrapper().courseId

    // The main player time is read at call time, so it matches the moment pushing starts. A
    // missing session or URL becomes an empty string, and the report type is fixed at 1.
    val roomRecordDto = LiveCoursePlaybackInteractRecordDto(
        cTableId = courseTableId,
        roomId = roomId,
        courseId = courseId,
        mainPlayerTime = courseManager.mLivePlayerManager.getMainVideoPosition(),
        mainTeacherUrl = courseManager.mILiveCourse.getDataWrapper().currentSession?.sessionBody?.teacherVideoUrl
            ?: "",
        coursewareUrl = courseManager.mILiveCourse.getDataWrapper().currentSession?.sessionBody?.coursewareVideoUrl
            ?: "",
        playbackReportType = 1,
    )

    iLiveCourseLocalVideoActionManager.startPushUserStream(roomRecordDto)
}
