/*
 * Builds a playback interaction record from the current course data and the main player position.
 * It then hands that record to startPushUserStream on the local video action manager.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto
import kotlinx.coroutines.CoroutineScope

internal class LiveCourseManagerV3StopPushUserStreamLambda(private val manager: LiveCourseManagerV3) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        manager.mLiveCourseLiveActionManager.getILiveCourseLocalVideoActionManager().startPushUserStream(
            LiveCoursePlaybackInteractRecordDto(
                cTableId = manager.mILiveCourse.getDataWrapper().courseInfoDto.courseTableId,
                roomId = manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                courseId = manager.mILiveCourse.getDataWrapper().courseId.toInt(),
                mainPlayerTime = manager.mLivePlayerManager.getMainVideoPosition(),
                mainTeacherUrl = manager.mILiveCourse.getDataWrapper().currentSession?.sessionBody?.teacherVideoUrl
                    ?: "",
                coursewareUrl = manager.mILiveCourse.getDataWrapper().currentSession?.sessionBody?.coursewareVideoUrl
                    ?: "",
                playbackReportType = 1
            )
        )
    }
}
