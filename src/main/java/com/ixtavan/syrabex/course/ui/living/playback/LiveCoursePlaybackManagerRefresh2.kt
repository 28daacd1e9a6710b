/*
 * Stores status code 10 when play is true and 11 otherwise, then passes that code and the given
 * time to dispatchStatus.
 */
package com.ixtavan.syrabex.course.ui.living.playback

internal suspend fun LiveCoursePlaybackManager.refreshStatus2(play: Boolean, time: Long) {
    if (play) {
        mLiveStatus = 10
        dispatchStatus(mLiveStatus, time)
    } else {
        mLiveStatus = 11
        dispatchStatus(mLiveStatus, time)
    }
}
