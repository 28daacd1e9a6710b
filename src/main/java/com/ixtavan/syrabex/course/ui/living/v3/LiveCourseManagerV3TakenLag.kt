/*
 * Handles lag in the same way as a stream error: it pauses questions and video, then reuses the
 * refresh dialog with event type -4.
 */
package com.ixtavan.syrabex.course.ui.living.v3

internal class TakenLag (private val courseManager: LiveCourseManagerV3){
    suspend fun run(){
        courseManager.mLiveCourseQuestionScheduler.onActivityPause()
        //卡顿暂停播放器
        courseManager.mLivePlayerManager.pauseAllVideo()
        //卡顿弹窗复用刷新弹窗
        courseManager.showRefreshDialog(-4)
    }

}
