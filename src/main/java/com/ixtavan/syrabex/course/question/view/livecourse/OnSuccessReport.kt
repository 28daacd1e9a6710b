/*
 * Handles the end of speech detection for the interact question view. An empty result is sent to
 * onSilent and nothing else happens. Otherwise it records the end time, resets the no-speak
 * counter and stores the evaluator text. It then copies the text and speak count into the shared
 * report info, advances the view with next(3, detectResult) and logs a stop-recognize event.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity

internal class OnSuccessReport(
        private val detectResult: String,
        private val view: QLiveOfflineInteractQuestionView,
        private val evaluatorResult: String?,
        private val entity:LiveCourseRecognizeActionDataEntity
    ) {
    fun execute() {
        XLog.d(
                "QLiveOfflineInteractQuestionView",
                "onDetectorFinished $detectResult userSpeakCount ${view.userSpeakCount}"
            )
        // The silent path needs both results to be empty; a punctuation-only detectResult with a
        // non-empty evaluatorResult still goes the success way below.
        if (detectResult.isEmpty() || detectResult.removePunctuation().isEmpty()) { // 无识别内容
            if (evaluatorResult.isNullOrEmpty()) {
            // 无讲话 下一步
            view.onSilent(entity)
            XLog.d(
                "QLiveOfflineInteractQuestionView",
                "onDetectorFinished result is empty evaluatorResult=$evaluatorResult,userNoSpeakCount=${view.userNoSpeakCount}"
            )
            return
            }
        }
        // The event below measures its time field from this value.
        view.audioDetectorEndTime = System.currentTimeMillis()
        view.userNoSpeakCount = 0
        // A null evaluator result is stored as an empty string, so identifyContent is never null.
        view.identifyContent = evaluatorResult ?: ""
        LiveCourseReporter.reportLiveInfo.identifyContent=view.identifyContent
        LiveCourseReporter.reportLiveInfo.userSpeakCount=view.userSpeakCount
        view.next(3, detectResult)
        view.reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_recognize", mutableMapOf(
                "time" to (view.audioDetectorEndTime.minus(view.audioDetectorStartTime)).div(1000.0),
                "result" to view.userSpeakContent,
                "identify_result" to view.identifyContent,
                "requestid" to entity.requestId,
                "is_success" to 1,
                "times" to view.userSpeakCount
            )
        )
    }
}
