/*
 * Forwards only the rollcall clip's errors to the view's clipListener under PLATFORM_ROLLCALL; its
 * completion reports nothing.
 */
package com.ixtavan.syrabex.course.ui.living.view

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.syrabex.course.player.IClipListener

class RollcallClipListener(private val teacherView: LiveCourseConstraintQuestionTeacherPlatformView): IClipListener {
    override fun onComplete(url: String) {
    }

    override fun onError(url: String, errorInfo: ErrorInfo) {
        teacherView.clipListener?.invoke(LiveCourseConstraintQuestionTeacherPlatformView.PLATFORM_ROLLCALL, url, errorInfo)
    }

}
