/*
 * Suspends while sending a unique-visitor event for a successful live interaction, with a JSON
 * payload whose condition field holds the question id as a string.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.report.LogRepo
import org.json.JSONObject

private class QLiveSelfIntroductionQuestionViewReportUserSpeakTextLog(private val view: QLiveSelfIntroductionQuestionView) {

   suspend operator fun invoke() {
    val userdata = JSONObject().apply {
        put("condition", view.questionV3.questionId.toString())
    }
    LogRepo.getInstance().reportUV("reading_live_interaction_success", "live-in-su", userdata.toString())
   }
}
