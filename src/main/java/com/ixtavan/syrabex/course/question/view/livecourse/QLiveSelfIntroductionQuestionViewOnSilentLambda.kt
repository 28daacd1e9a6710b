/*
 * Handles a silent answer by uploading the question's recorded audio and storing its public
 * location in the live-course report.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.syrabex.course.question.common.LiveConstants
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

private class QLiveSelfIntroductionQuestionViewOnSilentLambda(private val view: QLiveSelfIntroductionQuestionView) {

   operator fun invoke() {
    // The remote name joins the question id, a fixed segment and the current millisecond time, so
    // calls made at different milliseconds get distinct names.
    val audioRemoteFile =
        "smallClass/audio/" + view.questionV3.questionId + "_1_" + System.currentTimeMillis() + ".wav"
    // A null listener or course info falls back to course table id 0, and a null listener skips
    // the upload while the report URL below is still set.
    view.qListener?.reportAudioFile(
        LiveConstants.getLiveEvaAudioPath(view.questionV3.questionId, view.questionV3.qTypeId,
            1, view.qListener?.getCourseInfoDto()?.courseTableId?:0
        ),
        LiveConstants.getLiveEvaAudioWavPath(view.questionV3.questionId, view.questionV3.qTypeId,
            1, view.qListener?.getCourseInfoDto()?.courseTableId?:0
        ),
        audioRemoteFile, view.taskId
    )
    LiveCourseReporter.reportLiveInfo.userAudio =
        "https://static-audio.example/" + audioRemoteFile
   }
}
