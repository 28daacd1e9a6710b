package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto

private suspend fun startUserStreamPush(courseManager: LiveCourseManagerV3) {
    val iLiveCourseLocalVideoActionManager =
        courseManager.mLiveCourseLiveActionManager.getILiveCourseLocalVideoActionManager()

    val courseTableId = courseManager.mILiveCourse.getDataWrapper().courseInfoDto.courseTableId
    val roomId = courseManager.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId
    val courseId = courseManager.mILiveCourse.getDataWrapper().courseId

    // timestamp is the main player's position when this runs; with no current session both URLs
    // fall back to empty strings. type is always 1 here.
    val roomRecordDto = LiveCoursePlaybackInteractRecordDto(
        courseTableId = courseTableId,
        roomId = roomId,
        courseId = courseId,
        timestamp = courseManager.mLivePlayerManager.getMainVideoPosition(),
        teacherVideoUrl = courseManager.mILiveCourse.getDataWrapper().currentSession?.sessionBody?.teacherVideoUrl
            ?: "",
        coursewareVideoUrl = courseManager.mILiveCourse.getDataWrapper().currentSession?.sessionBody?.coursewareVideoUrl
            ?: "",
        type = 1,
    )

    iLiveCourseLocalVideoActionManager.startPushUserStream(roomRecordDto)
}
