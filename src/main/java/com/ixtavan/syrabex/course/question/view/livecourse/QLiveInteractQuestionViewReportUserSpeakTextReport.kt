/*
 * Suspending extension that sends a success UV log with the question id as its condition, then
 * reports the interaction through reporter when one is set.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.report.LogRepo
import org.json.JSONObject

internal suspend fun QLiveInteractQuestionView.reportUserSpeakTextReport() {
    val jsonObj = JSONObject()
    jsonObj.put("condition", questionV3.questionId.toString())
    LogRepo.getInstance().reportUV("reading_live_interaction_success", "live-in-su", jsonObj.toString())

    // A missing room id falls back to an empty string, and a missing course id or table id falls
    // back to 0.
    reporter?.reportInteract(liveAction?.roomId ?: "", requestId, qListener?.getCourseId() ?: 0, sessionV3.sessionId, questionV3.questionId, 3, qListener?.getCourseInfoDto()?.courseTableId ?: 0)
}
