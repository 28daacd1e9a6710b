/*
 * Parses a JSON answer report and passes its fields to the view model's question report call,
 * together with the current user's uid and the activity's table id.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.syrabex.course.data.QuestionReportModel
import com.ixtavan.user.UserConstants
import com.google.gson.Gson

/**
 * 执行试题答题信息上报操作
 */
internal class ReportQuestionResultAction(private val params: String, private val activity: PhaseActivity) {

  suspend fun run() {
    // Malformed JSON throws here, before anything is reported.
    val model = Gson().fromJson(params, QuestionReportModel::class.java)
    // learnDuration is converted to a Long and phaseTypeId to text to fit the call's parameters.
    activity.phaseViewModel.reportQuestion(model.sessionId, UserConstants.userInfo.uid, model.questionId,
      model.qTypeId, model.stoneVal, model.voiceResult, model.voiceUrl, model.requestId,
      model.stoneVal, model.learnDuration.toLong(),
      model.phaseTypeId.toString(), activity.cTableId)
  }
}
