/*
 * Moves to the next session, clears the game load state, reports the session and opens the result
 * screen, then logs a success event tagged with course and segment type.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.report.VolcReportConstants

suspend fun finishSession(activity: PhaseActivity) {
    activity.phaseViewModel.currentSessionPosition += 1
    // Zero is the value gameLoaded treats as a successful load, replacing any failure code stored
    // earlier.
    activity.phaseViewModel.cocosLoadState = 0
    activity.phaseViewModel.reportSession(activity.cTableId)
    activity.phaseViewModel.goToResult()
    VolcReportConstants.onEvent("yd_session_result_success")
        .addParam("course", activity.courseNameForReport)
        .addParam("segment", activity.currentSession.sessionType)
        .report()
}
