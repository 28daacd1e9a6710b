/*
 * Handles the game's load result sent from the web view. It builds a report map with segment,
 * course and elapsed load time, then reports success or failure by code, and hides the loading
 * view in both cases.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.report.ReportConstants
import org.json.JSONObject

suspend fun gameLoaded(paramsJson: String, activity: PhaseActivity) {
    // optInt returns 0 when code is missing, so that counts as success.
    val code = JSONObject(paramsJson).optInt("code")
    val map = HashMap<String, Any>()
    map["segment"] = activity.phaseViewModel.currentQuestionState.value?.currentSession?.sessionTypeName ?: ""
    map["course"] = activity.courseNameForReport
    // Integer division keeps whole seconds, so 2500 ms becomes 2.
    map["time"] = ((System.currentTimeMillis() - activity.loadCocosStartTime) / 1000).toString()
    map["time_int"] = ((System.currentTimeMillis() - activity.loadCocosStartTime) / 1000).toInt()
    map["segment"] = activity.phaseViewModel.currentQuestionState.value?.currentSession?.sessionTypeName ?: ""
    if (code != 0) {
        // On failure, the question position is reset to -1 and the code is stored before next()
        // runs.
        activity.phaseViewModel.currentQuestionPosition = -1
        activity.phaseViewModel.cocosLoadState = code
        activity.phaseViewModel.next()
        map["condition"] = code
        ReportConstants.report("gx_course_load_game_fail", map)
    } else {
        ReportConstants.report("gx_course_load_game_finish", map)
    }
    activity.phaseBinding.sessionWebViewLayout.showLoading(false)
}
