package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto

internal class StopPushUserStreamAction(private val manager: LiveCourseManager) {
    suspend operator fun invoke() {
        // Sends pushStatus 1 with playbackTime taken from the main video position at call time.
        manager.mLiveCourseLiveActionManager.iLiveCourseLocalVideoActionManager.startPushUserStream(
            LiveCoursePlaybackInteractRecordDto(
                courseTableId = manager.mILiveCourse.dataWrapper.courseInfoDto.courseTableId,
                roomId = manager.mILiveCourse.dataWrapper.liveCourseInfoDto.roomId,
                courseId = manager.mILiveCourse.dataWrapper.courseId,
                playbackTime = manager.mLivePlayerManager.mainVideoPosition,
                teacherVideoUrl = manager.mILiveCourse.dataWrapper.currentSession?.sessionBody?.teacherVideoUrl ?: "",
                coursewareVideoUrl = manager.mILiveCourse.dataWrapper.currentSession?.sessionBody?.coursewareVideoUrl ?: "",
                pushStatus = 1
            )
        )
    }
}
