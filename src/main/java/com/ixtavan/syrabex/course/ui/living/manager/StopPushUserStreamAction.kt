/*
 * Builds a playback interaction record from the current course data and the main video position,
 * then passes it to the local video action manager's startPushUserStream.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto

internal class StopPushUserStreamAction(private val manager: LiveCourseManager) {
    suspend operator fun invoke() {
        // The data wrapper is read again for each field; a missing session or session body turns
        // the teacher and courseware URLs into empty strings, and playbackReportType is always 1.
        manager.mLiveCourseLiveActionManager.getILiveCourseLocalVideoActionManager().startPushUserStream(
            LiveCoursePlaybackInteractRecordDto(
                cTableId = manager.mILiveCourse.getDataWrapper().courseInfoDto.courseTableId,
                roomId = manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId,
                courseId = manager.mILiveCourse.getDataWrapper().courseId,
                mainPlayerTime = manager.mLivePlayerManager.getMainVideoPosition(),
                mainTeacherUrl = manager.mILiveCourse.getDataWrapper().currentSession?.sessionBody?.teacherVideoUrl ?: "",
                coursewareUrl = manager.mILiveCourse.getDataWrapper().currentSession?.sessionBody?.coursewareVideoUrl ?: "",
                playbackReportType = 1
            )
        )
    }
}
