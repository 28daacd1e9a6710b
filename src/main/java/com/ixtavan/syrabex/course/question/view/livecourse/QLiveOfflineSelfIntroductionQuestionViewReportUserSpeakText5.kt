package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.report.LogRepo

import org.json.JSONObject

// Reports the live interaction success UV event for the current question.
internal suspend fun QLiveOfflineSelfIntroductionQuestionView.reportUserSpeakText5() {
    val jsonObject = JSONObject()
    // The question id is sent as a string under the "condition" key.
    jsonObject.put("condition", questionV3.questionId.toString())
    LogRepo.getInstance().reportUV("reading_live_interaction_success", "live-in-su", jsonObject.toString())
}
