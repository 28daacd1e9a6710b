/*
 * Handles a recognition error by logging the code, blanking the board result, moving the view
 * toward finishing and reporting one incorrect attempt under the entity's request id.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.manager.recognize.entity.LiveCourseRecognizeActionDataEntity

private class QLiveSelfIntroductionQuestionViewOnErrorLambda(private val errorCode: Int, private val view: QLiveSelfIntroductionQuestionView, private val recognizeEntity: LiveCourseRecognizeActionDataEntity) {

    operator fun invoke() {
    XLog.d("QLiveSelfIntroductionQuestionView", "decetorError "+errorCode)
    view.showResultInBoard("")
    view.readyToFinished()
    view.reportOnceIntrace(correct = false, requestId = recognizeEntity.requestId)
   }
}
