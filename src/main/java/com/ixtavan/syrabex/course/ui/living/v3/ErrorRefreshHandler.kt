/*
 * Reacts to playback or room errors: showNetworkErrorDialog shows the manager's refresh dialog and
 * sends a tracking event, while refresh reloads the course from the last interaction record in a
 * background coroutine.
 */
package com.ixtavan.syrabex.course.ui.living.v3

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.manager.OnErrorRefreshListener
import com.ixtavan.report.VolcReportConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ErrorRefreshHandler(private val manager: LiveCourseManagerV3) : OnErrorRefreshListener {
    override fun showNetworkErrorDialog() {
        manager.showRefreshDialog()
        // The event carries the course name, a fixed error message and the manager's TAG as the
        // player value.
        VolcReportConstants.onEvent("yd_player_error")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("message", "main video or room error")
            .addParam("player", manager.TAG)
            .report()
    }

    override fun refresh() {
        // Runs on Dispatchers.IO, and a failed refresh is only logged, never shown to the user.
        manager.mLifecycleScope.launch(
            Dispatchers.IO +
                    CoroutineExceptionHandler { _, error ->
                        XLog.d(manager.TAG, "monErrorRefreshListener.refresh -> error = ${error.message}")
                    }
        ) {
            manager.refresh(manager.mLiveCourseRecordManager.getLastInteractRecord())
        }
    }
}
