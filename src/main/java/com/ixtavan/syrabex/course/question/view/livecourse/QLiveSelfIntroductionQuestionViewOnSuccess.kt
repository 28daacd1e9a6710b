/*
 * Handles a finished speech detection. An answer with no text in either result goes to onSilent.
 * Otherwise the evaluation text is stored in the view and in the shared live report, and the view
 * advances with the detection text. A stop-recognize event is then reported with the elapsed time.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity

private fun QLiveSelfIntroductionQuestionView.reportDetectorResult(
    evaluatorResult: String?,
    detectResult: String,
    entity: LiveCourseRecognizeActionDataEntity
) {
    XLog.d(
        "QLiveSelfIntroductionQuestionView",
        "onDetectorFinished $evaluatorResult detectResult$detectResult"
    )
    // Treated as silence only when neither the detection nor the evaluation produced any text
    if (detectResult.isEmpty() || detectResult.removePunctuation().isEmpty()) {
        // For example, detectResult "。" with evaluatorResult null counts as silent, while "。" with
        // "hello" continues.
        if (evaluatorResult.isNullOrEmpty()) {
            onSilent(entity)
            return
        }
    }
    // This must be set before the event below, which reports (end - start) / 1000.0; for example,
    // 1000 and 3500 ms give 2.5 seconds.
    audioDetectorEndTime = System.currentTimeMillis()
    identifyContent = evaluatorResult ?: ""
    LiveCourseReporter.reportLiveInfo.userSpeakCount = 1
    LiveCourseReporter.reportLiveInfo.identifyContent = identifyContent
    next(3, detectResult)
    reporter?.reportQuestionEvent(
        "yd_small_class_interaction_stop_recognize",
        mutableMapOf<String, Any>(
            "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
            "result" to userSpeakContent,
            "identify_result" to "",
            "requestid" to entity.requestId,
            "is_success" to 1,
            "times" to 1
        )
    )
}
