/*
 * On error, pauses the question scheduler and all video, then shows the refresh dialog with -4.
 */
package com.ixtavan.syrabex.course.ui.living.manager

suspend fun LiveCourseManager.takenError() {
    mLiveCourseQuestionScheduler.onActivityPause()
    mLivePlayerManager.pauseAllVideo()
    showRefreshDialog(-4)
}
