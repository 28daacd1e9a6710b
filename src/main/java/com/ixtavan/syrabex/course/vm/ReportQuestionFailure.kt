/*
 * Reports a failed question by passing its fields to reportInternal unchanged.
 */
package com.ixtavan.syrabex.course.vm

import com.ixtavan.syrabex.course.question.interfaces.QuestionStatModel

/**
 * Omits the voice-info argument and names stateModel, so reportInternal uses its default voice
 * info, unlike reportQuestionSuccess.
 */
suspend fun PhaseViewModel.reportQuestionFailure(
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
    questionStatModel: QuestionStatModel
) {
    // voice info keeps its default value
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
        stateModel = questionStatModel
    )
}
