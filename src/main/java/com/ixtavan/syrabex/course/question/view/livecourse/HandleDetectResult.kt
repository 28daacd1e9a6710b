/*
 * Handles the end of speech detection. When the detected text and the evaluator result are both
 * empty, it takes the silence path and stops. Otherwise it records the end time and the recognized
 * content, moves the view on with next, and reports a stop-recognize event.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

fun QLiveOfflineInteractQuestionView.handleDetectResult(
    detectorVal: String,
    evaluatorResult: String?,
    recognizeEntity: LiveCourseRecognizeActionDataEntity
) {
    XLog.d("QLiveOfflineInteractQuestionView", "onDetectorFinished $detectorVal userSpeakCount $userSpeakCount")
    // Text made only of punctuation, such as "?!", counts as empty. Silence also needs the
    // evaluator result to be null or empty, so a non-empty evaluator result still goes on.
    if (detectorVal.isEmpty() || detectorVal.removePunctuation().isEmpty()) {
        if (evaluatorResult.orEmpty().isEmpty()) {
            onSilent(recognizeEntity)
            XLog.d(
                "QLiveOfflineInteractQuestionView",
                "onDetectorFinished result is empty evaluatorResult=$evaluatorResult,userNoSpeakCount=$userNoSpeakCount"
            )
            return
        }
    }
    audioDetectorEndTime = System.currentTimeMillis()
    // An accepted reply clears the run of no-speech rounds.
    userNoSpeakCount = 0
    identifyContent = evaluatorResult ?: ""
    LiveCourseReporter.reportLiveInfo.identifyContent = identifyContent
    LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
    next(3, detectorVal)
    // Time is in seconds, taken from the millisecond fields; a gap of 2500 ms reports 2.5.
    reporter?.reportQuestionEvent(
        "yd_small_class_interaction_stop_recognize",
        mutableMapOf(
            "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
            "result" to userSpeakContent,
            "identify_result" to identifyContent,
            "requestid" to recognizeEntity.requestId,
            "is_success" to 1,
            "times" to userSpeakCount
        )
    )
}
