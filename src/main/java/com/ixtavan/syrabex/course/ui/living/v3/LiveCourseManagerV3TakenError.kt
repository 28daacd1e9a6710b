/*
 * On a stream error, pauses the question scheduler and all video, then shows the refresh dialog
 * with event type -4.
 */
package com.ixtavan.syrabex.course.ui.living.v3

 class TakenError(private val courseManager: LiveCourseManagerV3) {
    suspend fun run() {
        courseManager.mLiveCourseQuestionScheduler.onActivityPause()
        //拉流出错暂停播放器
        courseManager.mLivePlayerManager.pauseAllVideo()
        courseManager.showRefreshDialog(-4)
    }
}
