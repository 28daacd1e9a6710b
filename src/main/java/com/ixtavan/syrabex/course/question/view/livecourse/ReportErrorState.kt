/*
 * Handles a detector error. It logs the code, copies the view's speak count into the shared report
 * info and calls readyToFinished. It then reports an interaction failure whose label depends on
 * the code.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

internal fun QLiveInteractQuestionView.reportErrorState(errorCode: Int, errorMsg: String) {
    XLog.d("QLiveInteractQuestionView", "decetorError $errorCode")
    LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
    readyToFinished()
    // Code 1 is labelled speech evaluation failed, 2 speech recognition failed and 4 evaluation
    // timeout. Any other code gets no failure report.
    when (errorCode) {
        1 -> {
            LiveCourseReporter.reportInteractingFailed(
                "语音评测失败",
                questionV3.qname, errorMsg
            )
        }

        2 -> {
            LiveCourseReporter.reportInteractingFailed(
                "语音识别失败",
                questionV3.qname, errorMsg
            )
        }

        4 -> {
            LiveCourseReporter.reportInteractingFailed(
                "评测超时",
                questionV3.qname, errorMsg
            )
        }
    }
}
