/*
 * Handles the manager's error-recovery callbacks. A refresh fetches a record from the current live
 * status with code -6 and passes it to the manager's refresh. Any failure in that coroutine is
 * only logged. The network-error path shows the refresh dialog with the same -6 code and sends a
 * player-error event.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.manager.OnErrorRefreshListener
import com.ixtavan.report.VolcReportConstants

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiveCourseManagerV3ErrorRefreshListener(private val manager: LiveCourseManagerV3) : OnErrorRefreshListener {

    override fun refresh() {
        manager.mLifecycleScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                XLog.d(manager.TAG, "monErrorRefreshListener.refresh -> error = ${throwable.message}")
            }
        ) {
            // getRecord runs on Main. The coroutine then resumes on IO before refresh is called,
            // so refresh runs off the main thread.
            val recordDto = withContext(Dispatchers.Main) { manager.getRecord(manager.mLiveStatus, -6) }
            manager.refresh(recordDto)
        }
    }

    override fun showNetworkErrorDialog() {
        manager.showRefreshDialog(-6)
        VolcReportConstants.onEvent("yd_player_error")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("message", "main video or room error")
            .addParam("player", manager.TAG)
            .report()
    }
}
