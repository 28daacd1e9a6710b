/*
 * Sets the view's hasShownQuestionEndLottie flag and logs it with the view's hash code, then
 * passes checkScore() and false to the listener's showMagicStoneLottieOnly; a null qListener skips
 * that call.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog

class DoWhenLoopInteractTask(private val view: QLiveFollowEvaluateQuestionView) {
    fun execute() {
        view.hasShownQuestionEndLottie = true
        XLog.d(
            "QLiveFollowEvaluateQuestionView",
            "doWhenLoopInteract -> hasShownQuestionEndLottie = ${view.hasShownQuestionEndLottie}"
        )
        XLog.d(
            "QLiveFollowEvaluateQuestionView",
            "doWhenLoopInteract -> hasCode = ${view.hashCode()}"
        )
        view.qListener?.showMagicStoneLottieOnly(view.checkScore(), false)
    }
}
