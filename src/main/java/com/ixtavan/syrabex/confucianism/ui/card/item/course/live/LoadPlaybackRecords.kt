/*
 * Loads the user's playback records for the current live room into the proxy, but only when
 * entering playback; otherwise it reports success at once.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.live

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.request.CourseRequestRepo
import com.ixtavan.user.UserConstants

internal suspend fun LiveCourseResourceLoadAndJumpProxy.loadPlaybackRecords(toPlayBack: Boolean): Boolean {
    if (!toPlayBack) {
        return true
    }
    try {
        // mLiveCourseInfoDto must be set first; if it is null, the thrown exception is caught
        // below and the result is false.
        mLiveCoursePlaybackRecordDto = mLiveCoursePlaybackRecordDto.initData(
            CourseRequestRepo.getLiveCoursePlaybackRecords(
                UserConstants.userInfo.uid,
                mLiveCourseInfoDto!!.roomId
            )
        )
        return true
    } catch (e: Exception) {
        XLog.d(TAG, "playbackRecordTask -> error = ${e.message}")
        // False tells the caller the records could not be loaded; the error is only logged.
        return false
    }
}
