/*
 * Reacts to errors reported by the live course. A refresh reloads the course from the last
 * recorded interaction on an IO coroutine. A network error shows the manager's refresh dialog and
 * then reports a player-error event.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.report.VolcReportConstants
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveCourseManagerErrorListener(
    private val manager: LiveCourseManager
) : OnErrorRefreshListener {

    override fun refresh() {
        // Any exception from the record lookup or the refresh is only logged by this handler and
        // is not rethrown.
        manager.mLifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            XLog.d(LiveCourseManager.TAG, "monErrorRefreshListener.refresh -> error = ${e.message}")
        }) {
            val lastInteractRecord = manager.mLiveCourseRecordManager.getLastInteractRecord()
            manager.refresh(lastInteractRecord)
        }
    }

    override fun showNetworkErrorDialog() {
        manager.showRefreshDialog()

        // The event is sent after the dialog is shown and carries the current course name, a fixed
        // message and the manager's tag as the player.
        VolcReportConstants.onEvent("yd_player_error")
            .addParam("course", LiveCourseActivity.courseNameForReport)
            .addParam("message", "main video or room error")
            .addParam("player", LiveCourseManager.TAG)
            .report()
    }

}
