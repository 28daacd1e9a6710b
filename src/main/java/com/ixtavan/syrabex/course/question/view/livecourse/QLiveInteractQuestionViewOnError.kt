/*
 * Error path for the view's speech detection: it logs the code, copies userSpeakCount into the
 * shared report info, and calls readyToFinished before sending any failure report.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter

internal fun QLiveInteractQuestionView.reportOnError(errorCode: Int, errorMsg: String?) {
    XLog.d("QLiveInteractQuestionView", "decetorError $errorCode")
    LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
    readyToFinished()
    // Only codes 1, 2 and 4 send reportInteractingFailed, each with its own label; a null errorMsg
    // is sent as an empty string, and any other code sends no failure report.
    when(errorCode) {
        1 -> LiveCourseReporter.reportInteractingFailed(
            "语音评测失败",
            questionV3.qname,
            errorMsg.orEmpty()
        )
        2 -> LiveCourseReporter.reportInteractingFailed(
            "语音识别失败",
            questionV3.qname,
            errorMsg.orEmpty()
        )
        4 -> LiveCourseReporter.reportInteractingFailed(
            "评测超时",
            questionV3.qname,
            errorMsg.orEmpty()
        )
    }
}
