/*
 * Suspending helper that reports a success UV event through LogRepo, with the question id as the
 * JSON condition field, as in {"condition":"12"}.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.report.LogRepo
import org.json.JSONObject

private suspend fun QLiveSelfIntroductionQuestionView.reportSpeakSuccess() {
    val jsonObject = JSONObject()
    jsonObject.put("condition", questionV3.questionId.toString())
    LogRepo.getInstance().reportUV(
        "reading_live_interaction_success",
        "live-in-su",
        jsonObject.toString()
    )
}
