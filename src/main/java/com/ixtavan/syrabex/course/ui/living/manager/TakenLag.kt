/*
 * On lag, runs the same pause and refresh-dialog steps as takenError, with the same -4.
 */
package com.ixtavan.syrabex.course.ui.living.manager

suspend fun LiveCourseManager.takenLag() {
    mLiveCourseQuestionScheduler.onActivityPause()
    mLivePlayerManager.pauseAllVideo()
    showRefreshDialog(-4)
}
