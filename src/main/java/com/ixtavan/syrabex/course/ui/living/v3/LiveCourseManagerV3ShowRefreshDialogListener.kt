/*
 * Handles a click on the refresh dialog. It builds a record from the current live status and the
 * dialog's event type, calls pauseFind(false), then refreshes and re-initialises lag tracking on
 * an IO coroutine.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.dialog.Listener

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveCourseManagerV3ShowRefreshDialogListener(
    private val courseManager: LiveCourseManagerV3,
    private val eventType: Int
) : Listener {
    override fun onClick() {
        val record = courseManager.getRecord(courseManager.mLiveStatus, eventType)
        courseManager.mLiveCourseQuestionScheduler.pauseFind(false)
        // Exceptions thrown by refresh or by lag init are only logged with their message. Lag init
        // runs only after refresh returns.
        courseManager.mLifecycleScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(courseManager.TAG, "error -> message = ${throwable.message}")
            }) {
            courseManager.refresh(record)
            courseManager.mLiveCoursePlayerLagManager.init()
        }
    }
}
