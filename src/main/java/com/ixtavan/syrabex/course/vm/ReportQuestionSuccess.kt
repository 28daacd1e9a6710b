/*
 * Reports a successful question by forwarding its fields, the voice list and the stat model to
 * reportInternal.
 */
package com.ixtavan.syrabex.course.vm

import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel

suspend fun PhaseViewModel.reportQuestionSuccess(
    sessionId: Int,
    uid: String,
    questionId: Int,
    qTypeId: Int,
    stoneVal: Int,
    voiceResult: String,
    url: String,
    requestId: String,
    score: Int,
    learnDuration: Long,
    phaseTypeId: String,
    cTableId: Int,
    voiceInfo: List<VoiceInfoForReport>?,
    questionStatModel: QuestionStatModel
) {
    // A null voiceInfo becomes an empty list and a non-null one is copied into a new mutable list,
    // so reportInternal always gets a list.
    reportInternal(
        sessionId,
        uid,
        questionId,
        qTypeId,
        stoneVal,
        voiceResult,
        url,
        requestId,
        score,
        learnDuration,
        phaseTypeId,
        cTableId,
        voiceInfo?.toMutableList() ?: arrayListOf(),
        questionStatModel
    )
}
