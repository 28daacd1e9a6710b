/*
 * Asks the view's listener to upload the question's recorded audio under a fresh remote key, then
 * stores that key's address as the reported user audio.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

internal class QLiveOfflineSelfIntroductionQuestionViewOnSilentCoroutine(
    private val view: QLiveOfflineSelfIntroductionQuestionView
) {
    suspend operator fun invoke() {
        //上传音频文件
        val s = "smallClass/audio/${view.questionV3.questionId}_${view.userSpeakCount}_${System.currentTimeMillis()}.wav"
        // With no listener nothing is uploaded, yet the address below is still set; the course
        // table id falls back to 0.
        view.qListener?.reportAudioFile(
            LiveConstants.getLiveEvaAudioPath(
                view.questionV3.questionId, view.questionV3.qTypeId, 1, view.qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ),
            LiveConstants.getLiveEvaAudioWavPath(
                view.questionV3.questionId, view.questionV3.qTypeId, 1, view.qListener?.getCourseInfoDto()?.courseTableId ?: 0
            ), s, view.taskId
        )
        LiveCourseReporter.reportLiveInfo.userAudio = "https://static-assets.example/$s"
    }
}
