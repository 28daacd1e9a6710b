/*
 * Reloads the course list after a completed session step. Any exception from the reload is caught,
 * logged, and shown as a network error toast.
 */
package com.ixtavan.syrabex.confucianism.ui

import com.ixtavan.common_library.event.SessionEvent
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.toast.CommonToast
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 处理课程事件，重新加载课程列表
 */
suspend fun CourseActivity.handleSessionEvent(event: SessionEvent) {
    try {
        // Only TYPE_SESSION_STEP_OK reloads the list; other event types do nothing.
        if (event.type == SessionEvent.TYPE_SESSION_STEP_OK) {
            // The list is reloaded from the current course name and course info.
            courseViewModel.loadCourseV2(mCourseBaseInfo.name, courseInfoDto)
        }
    } catch (e: Exception) {
        XLog.d(TAG, "error : ${e.message}")
        // MainScope runs on the main dispatcher, so the toast is shown on the UI thread whichever
        // thread caught the error.
        MainScope().launch {
            CommonToast.Builder(this@handleSessionEvent)
                .setMessage("网络异常，页面刷新失败")
                .create().show()
        }
    }
}
