/*
 * Uploads the silent attempt's audio through qListener and stores its public address in the shared
 * report info.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter

//上报静音的音频
internal fun QLiveInteractQuestionView.reportSilentAudio() {
    // The name combines the question id, the speak count and the current millis, for example
    // smallClass/audio/12_2_<millis>.wav, so repeated attempts get distinct names.
    val micId = "smallClass/audio/${questionV3.questionId}_${userSpeakCount}_${System.currentTimeMillis()}.wav"
    qListener?.let {
        it.reportAudioFile(
            LiveConstants.getLiveEvaAudioPath(
                questionV3.questionId,
                questionV3.qTypeId,
                userSpeakCount,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ),
            LiveConstants.getLiveEvaAudioWavPath(
                questionV3.questionId,
                questionV3.qTypeId,
                userSpeakCount,
                qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ), micId, taskId)
    }
    // This is set whether or not qListener exists, and it reuses the micId given to the upload.
    LiveCourseReporter.reportLiveInfo.userAudio =
        "https://static-assets.example/$micId"
}
