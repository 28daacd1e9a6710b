/*
 * Handles the end of speech detection. An empty result goes to onSilent. Any other result stores
 * the evaluator text and updates the shared report info. It then starts the reply step through
 * next(3) and logs a stop-recognize event.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity

internal fun QLiveInteractQuestionView.reportOnSuccess(detectResult: String, evaluatorResult: String?, entity: LiveCourseRecognizeActionDataEntity) {
    XLog.d("QLiveInteractQuestionView", "onDetectorFinished detectResult" +
            "$detectResult  $evaluatorResult" +
            " userSpeakCount $userSpeakCount")

    // This is silence only when detectResult is empty after removePunctuation and evaluatorResult
    // is null or empty. For example, detectResult "?!" with a null evaluatorResult calls onSilent
    // and returns early.
    if((detectResult.isEmpty() || detectResult.removePunctuation().isEmpty()) && evaluatorResult.isNullOrEmpty()) {
        onSilent(entity)
        XLog.d("QLiveInteractQuestionView", "onDetectorFinished result is empty， $userNoSpeakCount")
        return
    }

    // This end time pairs with audioDetectorStartTime to give the event's duration in seconds; for
    // example, 2500 ms apart is reported as 2.5.
    audioDetectorEndTime = System.currentTimeMillis()
    identifyContent = evaluatorResult ?: ""

    LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
    LiveCourseReporter.reportLiveInfo.identifyContent = identifyContent

    //处理 回复接口
    next (3, detectResult)

    reporter?.reportQuestionEvent(
        "yd_small_class_interaction_stop_recognize",
        mutableMapOf(
            "time" to (audioDetectorEndTime - audioDetectorStartTime) / 1000.0,
            "result" to userSpeakContent,
            "identify_result" to identifyContent,
            "requestid" to entity.requestId,
            "is_success" to 1,
            "times" to userSpeakCount
        )
    )
}
