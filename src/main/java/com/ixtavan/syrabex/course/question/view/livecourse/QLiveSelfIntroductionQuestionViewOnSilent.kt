/*
 * Builds a timestamped wav name for the current question, hands it to the listener together with
 * the evaluation audio paths, then stores the matching remote address in the shared live report.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter

// Uploads the recorded answer audio and records its remote address in the live report
private fun QLiveSelfIntroductionQuestionView.reportSilentAudio(){
    // The millisecond timestamp keeps names distinct across attempts, so question 12 gives
    // smallClass/audio/12_1_<millis>.wav.
    val wavFile =
        "smallClass/audio/${questionV3.questionId}_1_${System.currentTimeMillis()}.wav"
    // Nothing is handed over when qListener is null, and a missing course table id falls back to
    // 0.
    qListener?.apply {
        reportAudioFile(
            LiveConstants.getLiveEvaAudioPath(
                questionV3.questionId,
                questionV3.qTypeId,
                1, qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ),
            LiveConstants.getLiveEvaAudioWavPath(
                questionV3.questionId,
                questionV3.qTypeId,
                1, qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ),
            wavFile,
            taskId
        )
    }
    // Written whether or not qListener was null.
    LiveCourseReporter.reportLiveInfo.userAudio =
        "https://static-assets.example/$wavFile"
}
