/*
 * Loads the current session's teacher and courseware videos into the main player with the last
 * flag false. It then seeks to position and prepares the synchronized start. Each token is looked
 * up in the course's vod token map by its vod id.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.syrabex.course.data.Session

/**
 * 主视频放入视频源，定位当前播放进度
 */
private suspend fun setMainVideoAndSeek(
    currentSession: Session,
    courseManager: LiveCourseManagerV3,
    position: Long
) {

    val teacherVideoVodId: String = currentSession.sessionBody.teacherVideoVodId
    // A vod id missing from the map gives an empty token, not null.
    var teacherVideoVodToken: String =
        courseManager.mILiveCourse.getDataWrapper().liveCourseInfoDto.vodTokenMap[teacherVideoVodId] ?: ""
    val courseWareVideoVodId: String = currentSession.sessionBody.coursewareVideoVodId
    var courseWareVideoVodToken: String =
        courseManager.mILiveCourse.getDataWrapper().liveCourseInfoDto.vodTokenMap[courseWareVideoVodId] ?: ""

    val teacherVideoUrl: String? = currentSession.sessionBody.teacherVideoUrl
    val coursewareVideoUrl: String? = currentSession.sessionBody.coursewareVideoUrl


    /**
     * 设置主视频资源
     */
    courseManager.mLivePlayerManager.setMainVideoResource(
        teacherVideoVodId, teacherVideoVodToken, teacherVideoUrl,
        courseWareVideoVodId, courseWareVideoVodToken, coursewareVideoUrl,
        false
    )
    courseManager.mLivePlayerManager.seekToPositionMainVideo(position)

    // 准备播放
    courseManager.mLivePlayerManager.prepareForSyncStartMainVideo()

    /**
     *  记录首次进入课程时的进度
     */
    if (courseManager.firstComeInCourseTime == 0L) {
        courseManager.firstComeInCourseTime = position
    }
}
