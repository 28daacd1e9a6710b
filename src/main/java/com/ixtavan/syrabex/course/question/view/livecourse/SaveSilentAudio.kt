/*
 * Extension that hands the question's audio file paths to the listener for upload, using
 * courseTableId 0 when no course info is available. It then stores the upload address, prefixed
 * with a fixed host, in the shared report info.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter

internal fun QLiveOfflineSelfIntroductionQuestionView.saveSilentAudio() {
    // For example, question 12 at speak count 2 gives "smallClass/audio/12_2_<current
    // millis>.wav".
    val reportUrl =
        "smallClass/audio/${questionV3.questionId}_${userSpeakCount}_${System.currentTimeMillis()}.wav"
    qListener?.reportAudioFile(
        LiveConstants.getLiveEvaAudioPath(
            questionV3.questionId,
            questionV3.qTypeId,
            1,
            qListener?.getCourseInfoDto()?.courseTableId ?: 0
        ),
        LiveConstants.getLiveEvaAudioWavPath(
            questionV3.questionId,
            questionV3.qTypeId,
            1,
            qListener?.getCourseInfoDto()?.courseTableId ?: 0
        ),
        reportUrl,
        taskId
    )
    // This is set even when qListener is null and nothing was handed over.
    LiveCourseReporter.reportLiveInfo.userAudio = "https://audio-static.example/$reportUrl"
}
