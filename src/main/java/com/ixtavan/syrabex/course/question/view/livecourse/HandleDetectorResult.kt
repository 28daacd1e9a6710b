/*
 * Extension on the self-introduction question view that turns a finished detection into either a
 * silent outcome or a counted user utterance. For an utterance it updates the view's counters,
 * copies the result into the shared report info, advances with next and sends a stop-recognize
 * event.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity

internal fun QLiveOfflineSelfIntroductionQuestionView.handleDetectorResult(
    detectResult: String,
    evaluatorResult: String?,
    decetorActionData: LiveCourseRecognizeActionDataEntity
) {
    XLog.d("QLiveOfflineSelfIntroductionQuestionView", "onDetectorFinished $detectResult evaluatorResult:$evaluatorResult")
    // Silence needs both an empty or punctuation-only detect result and a null or empty evaluator
    // result. For example, detectResult "" with evaluatorResult "hi" still counts as speech.
    if (detectResult.isEmpty() || detectResult.removePunctuation().isEmpty()) {
        if (evaluatorResult.isNullOrEmpty()) {
            onSilent(decetorActionData)
            return
        }
    }
    userSpeakCount++
    audioDetectorEndTime = System.currentTimeMillis()
    userNameNoSpeakCount = 0
    userAgeNoSpeakCount = 0
    identifyContent = evaluatorResult ?: ""
    LiveCourseReporter.reportLiveInfo.identifyContent = evaluatorResult ?: ""
    LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
    next(3, detectResult)
    // Duration is given in seconds, e.g. start 1000 and end 3500 give 2.5, so the end time must be
    // set above first.
    reporter?.reportQuestionEvent(
        "yd_small_class_interaction_stop_recognize",
        extraParams = mutableMapOf(
            "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
            "result" to userSpeakContent,
            "identify_result" to "",
            "requestid" to decetorActionData.requestId,
            "is_success" to 1,
            "times" to userSpeakCount
        )
    )
}
