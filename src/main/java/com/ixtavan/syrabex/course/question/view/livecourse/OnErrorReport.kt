/*
 * Handles a failed recognition for the interact question view. It logs the error code, moves the
 * view to state 7 and copies the speak count into the shared report info. It then reports one
 * failed interaction with the entity's request id, and for some error codes it also sends a
 * labelled failure report.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity

internal class OnErrorReport(
    private val errorCode: Int,
    private val view: QLiveOfflineInteractQuestionView,
    private val recognizeEntity: LiveCourseRecognizeActionDataEntity,
    private val errorMsg: String,
) {
    fun execute() {
        XLog.d("QLiveOfflineInteractQuestionView", "decetorError $errorCode")
        view.changeQuestionState(7)
        // The count is copied before reportOnceIntrace runs, so the shared report info already
        // holds it.
        LiveCourseReporter.reportLiveInfo.userSpeakCount=view.userSpeakCount
        view.reportOnceIntrace(
                false, requestId = recognizeEntity.requestId
        )
        // Codes 1, 2 and 4 each get their own label; any other code sends no failure report.
        when (errorCode) {
            1 -> {
                LiveCourseReporter.reportInteractingFailed("语音评测失败", view.questionV3.qname, errorMsg)
            }

            2 -> {
                LiveCourseReporter.reportInteractingFailed("语音识别失败", view.questionV3.qname, errorMsg)
            }

            4 -> {
                LiveCourseReporter.reportInteractingFailed("评测超时", view.questionV3.qname, errorMsg)
            }
        }
    }
}
