/*
 * Handles a finished recognition turn for the live question view. When the detector text is empty
 * or only punctuation and the evaluator result is null or empty, the turn counts as silence: it
 * goes to onSilent and returns. Otherwise it records the end time and the evaluator text on the
 * view and in the shared report info, advances the view with next(3), and reports a stop-recognize
 * event.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

internal fun QLiveInteractQuestionView.handleRecognizeSuccess(
    detectResult: String,
    evaluatorResult: String?,
    recognizeEntity: LiveCourseRecognizeActionDataEntity
) {
    XLog.d(
        "QLiveInteractQuestionView",
        "onDetectorFinished detectResult${detectResult}  $evaluatorResult userSpeakCount $userSpeakCount"
    )
    when {
        // Both results must be empty to count as silence; a blank detector text with a non-empty
        // evaluator result falls through to the success path.
        detectResult.isEmpty() || detectResult.removePunctuation().isEmpty() -> {
            if (evaluatorResult.isNullOrEmpty()) {
                onSilent(recognizeEntity)
                XLog.d(
                    "QLiveInteractQuestionView",
                    "onDetectorFinished result is empty， $userNoSpeakCount"
                )
                return
            }
        }
    }
    audioDetectorEndTime = System.currentTimeMillis()
    identifyContent = evaluatorResult ?: ""
    LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
    LiveCourseReporter.reportLiveInfo.identifyContent = identifyContent
    next(3, detectResult)
    // The time value is in seconds, for example a start of 1000 ms and an end of 3500 ms gives
    // 2.5.
    reporter?.reportQuestionEvent(
        "yd_small_class_interaction_stop_recognize",
        mutableMapOf(
            "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
            "result" to userSpeakContent,
            "identify_result" to "",
            "requestid" to recognizeEntity.requestId,
            "is_success" to 1,
            "times" to userSpeakCount
        )
    )
}
