/*
 * Reports a successful live interaction. It first logs a UV event whose JSON condition is the
 * question id, then calls reportInteract with room, request, course, session, question and table
 * ids. A missing room id becomes an empty string, and missing course or table ids become 0.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.report.LogRepo
import org.json.JSONObject

internal suspend fun QLiveInteractQuestionView.reportUserSpeakTextAndInteract() {
    val jsonObject = JSONObject()
    jsonObject.put("condition", "" + questionV3.questionId)
    LogRepo.getInstance().reportUV(
        "reading_live_interaction_success",
        "live-in-su",
        jsonObject.toString()
    )
    reporter?.reportInteract(
        liveAction?.roomId ?: "",
        requestId,
        qListener?.getCourseId() ?: 0,
        sessionV3.sessionId,
        questionV3.questionId,
        3,
        qListener?.getCourseInfoDto()?.courseTableId ?: 0
    )
}
