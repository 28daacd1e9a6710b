package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity

/**
 * Detector error path: logs the code, readies the view to finish, then reports false with the
 * entity's request id.
 */
private fun QLiveSelfIntroductionQuestionView.reportErrorResult(
    errorCode: Int,
    entity: LiveCourseRecognizeActionDataEntity
) {
    XLog.d("QLiveSelfIntroductionQuestionView", "decetorError $errorCode")
    showResultInBoard("")
    readyToFinished()
    // Only the first argument and the request id are passed; the rest keep their defaults
    reportOnceIntrace(false, requestId = entity.requestId)
}
