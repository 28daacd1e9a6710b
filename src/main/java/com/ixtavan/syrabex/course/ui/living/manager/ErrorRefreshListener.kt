/*
 * Handles the error-screen callbacks for the live course. A refresh fetches the status record on
 * the main thread and then passes it to the manager's refresh on the IO dispatcher. The
 * network-error path shows the refresh dialog and reports a player-error event.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.report.VolcReportConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ErrorRefreshListener(private val manager: LiveCourseManager) : OnErrorRefreshListener {

    override fun refresh() {
        XLog.d(LiveCourseManager.TAG, "onErrorRefreshListener.refresh")
        // Exceptions from the refresh coroutine are only logged here and are not rethrown.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            XLog.d(LiveCourseManager.TAG, "monErrorRefreshListener.refresh -> error = ${exception.message}")
        }
        manager.mLifecycleScope.launch(Dispatchers.IO + exceptionHandler) {
            // Only getRecord runs on the main thread; manager.refresh continues on the IO
            // dispatcher after the switch back.
            val record = withContext(Dispatchers.Main) {
                manager.getRecord(manager.mLiveStatus, -6)
            }
            manager.refresh(record)
        }
    }

    override fun showNetworkErrorDialog() {
        XLog.d(LiveCourseManager.TAG, "onErrorRefreshListener.showNetworkErrorDialog")
        // Uses the same -6 code that refresh passes to getRecord.
        manager.showRefreshDialog(-6)
        VolcReportConstants.onEvent("yd_player_error")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("message", "main video or room error")
            .addParam("player", LiveCourseManager.TAG)
            .report()
    }
}
