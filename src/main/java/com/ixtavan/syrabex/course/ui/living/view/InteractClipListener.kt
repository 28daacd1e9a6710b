/*
 * Forwards both completion and errors of the interact clip to the view's clipListener under
 * PLATFORM_INTERACT, passing a null error on completion so callers can tell them apart.
 */
package com.ixtavan.syrabex.course.ui.living.view

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.syrabex.course.player.IClipListener

class InteractClipListener(private val teacherView: LiveCourseConstraintQuestionTeacherPlatformView): IClipListener {
    override fun onComplete(url: String) {
        teacherView.clipListener?.invoke(LiveCourseConstraintQuestionTeacherPlatformView.PLATFORM_INTERACT, url, null)
    }

    override fun onError(url: String, errorInfo: ErrorInfo) {
        teacherView.clipListener?.invoke(LiveCourseConstraintQuestionTeacherPlatformView.PLATFORM_INTERACT, url, errorInfo)
    }


}
