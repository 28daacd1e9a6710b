/*
 * Extension that handles a recognition error. It moves the view to state 7, reports an interacting
 * failure with a fixed label for known codes, then records one failed interaction for the request.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity

internal fun QLiveOfflineSelfIntroductionQuestionView.handleRecognizeError(
    errorCode: Int,
    errorMsg: String,
    decetorActionData: LiveCourseRecognizeActionDataEntity
) {
    XLog.d("QLiveOfflineSelfIntroductionQuestionView", "decetorError $errorCode")
    changeQuestionState(7)
    // Codes other than 1, 2 and 4 skip the failure report but still get the state change and the
    // final call.
    when (errorCode) {
        1 -> {
            LiveCourseReporter.reportInteractingFailed("语音评测失败", questionV3.qname, errorMsg)
        }

        2 -> {
            LiveCourseReporter.reportInteractingFailed("语音识别失败", questionV3.qname, errorMsg)
        }

        4 -> {
            LiveCourseReporter.reportInteractingFailed("评测超时", questionV3.qname, errorMsg)
        }
    }
    reportOnceIntrace(false, requestId = decetorActionData.requestId)
}
