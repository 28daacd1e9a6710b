/*
 * Uploads the answer's recorded audio through the listener and stores its address in the shared
 * report info. The remote key joins the question id, the speak count and the current milliseconds,
 * for example question 12 with count 2 gives smallClass/audio/12_2_<millis>_android.wav. The two
 * local paths come from LiveConstants and use a course table id of 0 when the listener or its
 * course info is null.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

fun QLiveOfflineInteractQuestionView.reportSilentAudio() {
    val audioPath = "smallClass/audio/${questionV3.questionId}_" +
            "${userSpeakCount}_" +
            "${System.currentTimeMillis()}_android.wav"
    qListener?.reportAudioFile(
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
        ),
        audioPath,
        taskId
    )
    // Builds the stored address from the same audioPath key that was passed to reportAudioFile.
    LiveCourseReporter.reportLiveInfo.userAudio = "https://audio-static.example/$audioPath"
}
