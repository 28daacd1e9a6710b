/*
 * Loads the session's teacher and courseware videos into the player, seeks to newPosition and
 * prepares a synchronized start; while firstComeInCourseTime is still -1, it also stores
 * newPosition as the entry position.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.syrabex.course.data.Session

/**
 * description: 跟新主视频播放资源
 */
internal suspend fun LiveCourseManager.setMainVideoResourceAndSeek(session: Session, newPosition: Long) {
    val teacherVodId = session.sessionBody.teacherVideoVodId
    // A vod id missing from vodTokenMap yields an empty token rather than null.
    val teacherVodToken = mILiveCourse.getDataWrapper().liveCourseInfoDto.vodTokenMap[teacherVodId] ?: ""
    val coursewareVodId = session.sessionBody.coursewareVideoVodId
    val coursewareVodToken = mILiveCourse.getDataWrapper().liveCourseInfoDto.vodTokenMap[coursewareVodId] ?: ""

    val teacherVideoUrl = session.sessionBody.teacherVideoUrl
    val cheekWareVideoUrl = session.sessionBody.coursewareVideoUrl

    mLivePlayerManager.setMainVideoResource(teacherVodId, teacherVodToken, teacherVideoUrl, coursewareVodId, coursewareVodToken, cheekWareVideoUrl, false)
    // Seek and prepare follow setting the resource so they act on the videos just set.
    mLivePlayerManager.seekToPositionMainVideo(newPosition)
    mLivePlayerManager.prepareForSyncStartMainVideo()

    // 如果是第一次进入直播间需要设置进入直播间时候的进度
    if (firstComeInCourseTime == -1L) {
        firstComeInCourseTime = newPosition
    }
}
