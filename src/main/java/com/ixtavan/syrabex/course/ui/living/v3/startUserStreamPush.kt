package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto

private suspend fun startUserStreamPush(courseManager: LiveCourseManagerV3) {
    val iLiveCourseLocalVideoActionManager =
        courseManager.mLiveCourseLiveActionManager.iLiveCourseLocalVideoActionManager

    val courseTableId = courseManager.mILiveCourse.dataWrapper.courseInfoDto.courseTableId
    val roomId = courseManager.mILiveCourse.dataWrapper.liveCourseInfoDto.roomId
    val courseId = courseManager.mILiveCourse.dataWrapper.courseId

    // timestamp is the main player's position when this runs; with no current session both URLs
    // fall back to empty strings. type is always 1 here.
    val roomRecordDto = LiveCoursePlaybackInteractRecordDto(
        courseTableId = courseTableId,
        roomId = roomId,
        courseId = courseId,
        timestamp = courseManager.mLivePlayerManager.getMainVideoPosition(),
        teacherVideoUrl = courseManager.mILiveCourse.dataWrapper.currentSession?.sessionBody?.teacherVideoUrl
            ?: "",
        coursewareVideoUrl = courseManager.mILiveCourse.dataWrapper.currentSession?.sessionBody?.coursewareVideoUrl
            ?: "",
        type = 1,
    )

    iLiveCourseLocalVideoActionManager.startPushUserStream(roomRecordDto)
}
