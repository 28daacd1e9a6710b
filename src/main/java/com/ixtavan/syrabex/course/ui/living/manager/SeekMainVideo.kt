/*
 * Loads a session's teacher and courseware videos in prepare-only mode, seeks the main video to
 * newPosition, then prepares a synchronized start. It also records the first entry position.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.data.Session

//设置主视频资源(只准备不播放), seek到指定时间戳后准备同步播放
internal suspend fun LiveCourseManager.seekMainVideo(session: Session, newPosition: Long) {
    mLivePlayerManager.setMainVideoResource(
        teacherVodId = session.sessionBody.teacherVideoVodId,
        teacherVodToken = mILiveCourse.getDataWrapper().liveCourseInfoDto.vodTokenMap.get(session.sessionBody.teacherVideoVodId) ?: "",
        teacherVideoUrl = session.sessionBody.teacherVideoUrl,
        courseWareVodId = session.sessionBody.coursewareVideoVodId,
        courseWareVodToken = mILiveCourse.getDataWrapper().liveCourseInfoDto.vodTokenMap.get(session.sessionBody.coursewareVideoVodId) ?: "",
        courseWareUrl = session.sessionBody.coursewareVideoUrl,
        prepareOnly = true
    )
    // The seek runs after the prepare-only load and before the sync preparation.
    mLivePlayerManager.seekToPositionMainVideo(newPosition)
    mLivePlayerManager.prepareForSyncStartMainVideo()
    // -1 marks the value as unset, so only the first call stores a position. Later seeks leave it
    // unchanged.
    if (firstComeInCourseTime == -1L) firstComeInCourseTime = newPosition //记录首次进课时主视频的位置
}
