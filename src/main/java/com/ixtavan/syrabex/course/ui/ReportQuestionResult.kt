/*
 * Decodes a question result from JSON and reports it through the view model, adding the current
 * user's uid and this activity's cTableId.
 */
package com.ixtavan.syrabex.course.ui

import com.ixtavan.syrabex.course.data.QuestionReportModel
import com.ixtavan.user.UserConstants
import com.google.gson.Gson

internal suspend fun PhaseActivity.reportQuestionResult(params: String) {
  val questionReportModel = Gson().fromJson(params, QuestionReportModel::class.java)
  // learnDuration is converted to a Long and phaseTypeId to a string to match the reportQuestion
  // parameters.
  phaseViewModel.reportQuestion(
    questionReportModel.sessionId,
    UserConstants.userInfo.uid,
    questionReportModel.questionId,
    questionReportModel.qTypeId,
    questionReportModel.stoneVal,
    questionReportModel.voiceResult,
    questionReportModel.voiceUrl,
    questionReportModel.requestId,
    questionReportModel.stoneVal,
    questionReportModel.learnDuration.toLong(),
    questionReportModel.phaseTypeId.toString(),
    cTableId
  )
}
