package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

internal fun QLiveInteractQuestionView.reportSilentAudio() {
    // The millisecond suffix keeps repeated uploads apart, e.g. question 12 on its second attempt
    // gives smallClass/audio/12_2_<millis>.wav.
    val fileName =
        "smallClass/audio/${questionV3.questionId}_${userSpeakCount}_${System.currentTimeMillis()}.wav"
    qListener?.reportAudioFile(
        LiveConstants.getLiveEvaAudioPath(
            questionV3.questionId, questionV3.qTypeId, userSpeakCount, qListener?.courseInfoDto?.courseTableId ?: 0
        ),
        LiveConstants.getLiveEvaAudioWavPath(
            questionV3.questionId, questionV3.qTypeId, userSpeakCount, qListener?.courseInfoDto?.courseTableId ?: 0
        ),
        fileName,
        taskId
    )
    // Built from the same fileName passed to the upload, so the reported URL matches it.
    LiveCourseReporter.reportLiveInfo.userAudio =
        "https://audio-static.example/$fileName"
}
