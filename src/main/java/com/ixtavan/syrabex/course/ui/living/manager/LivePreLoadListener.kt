package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog

/**
 * Set on AliPreloadUtil while a live course is open; logs each preload that finishes for it.
 */
class LivePreLoadListener(private val manager: LiveCourseManager) {

    fun onPreloadFinished(url: String, success: Boolean) {
        XLog.d(
            LiveCourseManager.TAG,
            "preload finished room=${manager.mILiveCourse.getDataWrapper().liveCourseInfoDto.roomId} success=$success url=$url"
        )
    }
}
