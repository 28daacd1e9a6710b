/*
 * Closes the current session: steps the session position forward, resets the load state, reports
 * the session, then shows the result.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.report.VolcReportConstants

suspend fun finishSession(activity: PhaseActivity) {
    activity.phaseViewModel.currentSessionPosition++
    activity.phaseViewModel.cocosLoadState = 0
    activity.phaseViewModel.reportSession(activity.cTableId)
    activity.phaseViewModel.goToResult()
    // Sent only if every call above returns without throwing.
    VolcReportConstants.onEvent("yd_session_result_success")
        .addParam("course", activity.courseNameForReport)
        .addParam("segment", activity.currentSession.sessionType)
        .report()
}
