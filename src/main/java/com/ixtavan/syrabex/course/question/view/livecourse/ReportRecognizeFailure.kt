/*
 * Handles a detector failure. It moves the view to state 7, copies the speak count into the shared
 * report info, and sends one unsuccessful interaction report. It then reports an interaction
 * failure whose reason depends on the error code.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity
import com.ixtavan.syrabex.course.ui.living.report.LiveCourseReporter

fun QLiveOfflineInteractQuestionView.reportRecognizeFailure(
    detectorErrCode: Int,
    recognizeEntity: LiveCourseRecognizeActionDataEntity,
    detectParamsJson: String
) {
    XLog.d("QLiveOfflineInteractQuestionView", "decetorError $detectorErrCode")
    changeQuestionState(7)
    LiveCourseReporter.reportLiveInfo.userSpeakCount = userSpeakCount
    reportOnceIntrace(
        false,
        requestId = recognizeEntity.requestId
    )
    // Only codes 1, 2 and 4 send a failure report with a fixed reason. Any other code sends
    // nothing beyond the report above.
    when (detectorErrCode) {
        1 -> {
            LiveCourseReporter.reportInteractingFailed(
                "语音评测失败",
                questionV3.qname,
                detectParamsJson
            )
        }

        2 -> {
            LiveCourseReporter.reportInteractingFailed(
                "语音识别失败",
                questionV3.qname,
                detectParamsJson
            )
        }

        4 -> {
            LiveCourseReporter.reportInteractingFailed(
                "评测超时",
                questionV3.qname,
                detectParamsJson
            )
        }
    }
}
