/*
 * Uploads the recorded answer audio for the current attempt and stores its public URL in the
 * shared report info.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter

internal class OnSilentAudioReport(private val view: QLiveOfflineInteractQuestionView) {
    fun execute() {
        // 报告音频
        val ossName = "smallClass/audio/${view.questionV3.questionId}_${view.userSpeakCount}_${System.currentTimeMillis()}_android.wav"
        view.qListener?.reportAudioFile(
            LiveConstants.getLiveEvaAudioPath(
                view.questionV3.questionId, view.questionV3.qTypeId, view.userSpeakCount,
                view.qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ),
            LiveConstants.getLiveEvaAudioWavPath(
                view.questionV3.questionId, view.questionV3.qTypeId, view.userSpeakCount,
                view.qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ),
            ossName,
            taskId = view.taskId
        )
        // This runs even when qListener is null and no upload was requested.
        LiveCourseReporter.reportLiveInfo.userAudio = "https://static-files.example/${ossName}"
    }
}
