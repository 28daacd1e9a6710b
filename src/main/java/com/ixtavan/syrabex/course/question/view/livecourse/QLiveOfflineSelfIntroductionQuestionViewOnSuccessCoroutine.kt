/*
 * Handles a finished recognition: with no usable text and no evaluator result it defers to the
 * view's onSilent. Otherwise it counts the attempt, clears the name and age no-speak counters,
 * stores the evaluator result on the view and the shared reporter, advances with next(3, text) and
 * logs a success event.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.removePunctuation
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

internal class QLiveOfflineSelfIntroductionQuestionViewOnSuccessCoroutine(
    private val detectResult: String,
    private val evaluatorResult: String?,
    private val view: QLiveOfflineSelfIntroductionQuestionView,
    private val entity: LiveCourseRecognizeActionDataEntity
) {
    suspend operator fun invoke() {
        XLog.d(
            "QLiveOfflineSelfIntroductionQuestionView",
            "onDetectorFinished $detectResult evaluatorResult:$evaluatorResult"
        )
        //语音解析失败
        if (detectResult.isEmpty() || detectResult.removePunctuation()
                .isEmpty()
        ) {
            //兼容语音解析失败，可以返回语音评测数据
            if (evaluatorResult.isNullOrEmpty()) {
                // Blank or punctuation-only text, e.g. "。", counts as silence only when the
                // evaluator result is also null or empty; a non-empty evaluator result keeps the
                // success path.
                view.onSilent(entity)
                return
            }
        }

        // The end time set next gives the event's duration in seconds, e.g. 2500 ms after the
        // start gives 2.5.
        view.userSpeakCount++
        view.audioDetectorEndTime = System.currentTimeMillis()
        view.userNameNoSpeakCount = 0
        view.userAgeNoSpeakCount = 0
        view.identifyContent = evaluatorResult ?: ""
        LiveCourseReporter.reportLiveInfo.identifyContent = evaluatorResult ?: ""
        LiveCourseReporter.reportLiveInfo.userSpeakCount = view.userSpeakCount
        // 识别成功
        view.next(3, detectResult)
        //埋点 --[语音识别成功]
        view.reporter?.reportQuestionEvent(
            "yd_small_class_interaction_stop_recognize",
            mutableMapOf<String, Any>(
                "time" to ((view.audioDetectorEndTime - view.audioDetectorStartTime) / 1000.0),
                "result" to view.userSpeakContent,
                "identify_result" to "",
                "requestid" to entity.requestId,
                "is_success" to 1,
                "times" to view.userSpeakCount
            )
        )
    }
}
