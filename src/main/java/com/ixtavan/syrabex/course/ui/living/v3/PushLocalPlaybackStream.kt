package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto

/**
 * 推送本地回放直播视频流
 */
suspend fun LiveCourseManagerV3.pushLocalPlaybackStream(){
    // Offset is the main video position at call time; a missing session sends empty URLs instead
    // of null.
    mLiveCourseLiveActionManager.iLiveCourseLocalVideoActionManager.startPushUserStream(
        LiveCoursePlaybackInteractRecordDto(
            courseTableId = mILiveCourse.dataWrapper.courseInfoDto.courseTableId,
            roomId = mILiveCourse.dataWrapper.liveCourseInfoDto.roomId,
            courseId = mILiveCourse.dataWrapper.courseId,
            offset = mLivePlayerManager.mainVideoPosition,
            teacherVideo = mILiveCourse.dataWrapper.currentSession?.sessionBody?.teacherVideoUrl ?: "",
            coursewareVideo = mILiveCourse.dataWrapper.currentSession?.sessionBody?.coursewareVideoUrl ?: "",
            type = 1
        )
    )
}
