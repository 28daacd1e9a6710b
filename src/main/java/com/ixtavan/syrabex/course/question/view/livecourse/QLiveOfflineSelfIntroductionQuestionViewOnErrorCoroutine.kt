/*
 * Handles a failed recognition: it logs the code, counts the attempt and puts the view in question
 * state 7. It then reports a failure reason picked by the code and submits one unsuccessful
 * interaction record tagged with the entity's request id.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

internal class QLiveOfflineSelfIntroductionQuestionViewOnErrorCoroutine(
    private val errorCode: Int,
    private val view: QLiveOfflineSelfIntroductionQuestionView,
    private val errorMsg: String,
    private val recognizeEntity: LiveCourseRecognizeActionDataEntity
) {
    suspend operator fun invoke() {
        XLog.d("QLiveOfflineSelfIntroductionQuestionView", "decetorError $errorCode")
        view.userSpeakCount++

        view.changeQuestionState(7)
        // Only codes 1 (evaluation failed), 2 (recognition failed) and 4 (evaluation timeout) send
        // a failure report; any other code sends none but still submits the record below.
        when (errorCode) {
            1 -> LiveCourseReporter.reportInteractingFailed(
                "语音评测失败",
                view.questionV3.qname,
                errorMsg
            )
            2 -> LiveCourseReporter.reportInteractingFailed(
                "语音识别失败",
                view.questionV3.qname,
                errorMsg
            )
            4 -> LiveCourseReporter.reportInteractingFailed(
                "评测超时",
                view.questionV3.qname,
                errorMsg
            )
        }
        view.reportOnceIntrace(false, requestId = recognizeEntity.requestId)
    }
}
