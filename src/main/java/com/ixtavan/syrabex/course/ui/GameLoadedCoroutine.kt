/*
 * Reports the game's load outcome with segment, course and elapsed seconds; a non-zero code also
 * records that code and moves the view model on.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.report.ReportConstants
import org.json.JSONObject

fun gameLoaded(params: String, activity: PhaseActivity) {
    // A malformed params string throws here, before any report is sent or the loading view is
    // hidden.
    val jsonObject = JSONObject(params)
    // optInt yields 0 when "code" is absent or not numeric, which counts as success.
    val state = jsonObject.optInt("code")
    val paramsMap = HashMap<String, Any?>()
    val currentType = activity.phaseViewModel.currentQuestionState.value?.currentSession?.sessionTypeName
        ?: ""
    paramsMap["segment"] = currentType
    paramsMap["course"] = activity.courseNameForReport
    // Whole seconds, truncated: 2999 ms elapsed gives "2".
    paramsMap["time"] =
        ((System.currentTimeMillis() - activity.loadCocosStartTime) / 1000).toString()
    paramsMap["time_int"] =
        ((System.currentTimeMillis() - activity.loadCocosStartTime) / 1000).toInt()
    val answerType = activity.phaseViewModel.currentQuestionState.value?.currentSession?.sessionTypeName
        ?: ""
    paramsMap["segment"] = answerType
    if (state != 0) {
        activity.phaseViewModel.currentQuestionPosition = -1
        activity.phaseViewModel.cocosLoadState = state
        activity.phaseViewModel.next()
        paramsMap["condition"] = state
        ReportConstants.report("gx_course_load_game_fail", paramsMap)
    } else {
        ReportConstants.report("gx_course_load_game_finish", paramsMap)
    }
    activity.phaseBinding.sessionWebViewLayout.showLoading(false)

}
