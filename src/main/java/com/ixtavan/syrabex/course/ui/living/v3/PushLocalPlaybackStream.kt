/*
 * Starts pushing the user's local stream during playback by giving the local video action manager
 * a record of the current course table, room and course ids, the main video's position and the
 * session's video URLs.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.ui.living.data.playback.LiveCoursePlaybackInteractRecordDto

/**
 * 推送本地回放直播视频流
 */
suspend fun LiveCourseManagerV3.pushLocalPlaybackStream(){
    // Both video URLs become an empty string when there is no current session or session body, and
    // mainPlayerTime is read when this call runs.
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
