/*
 * Marks the question-end animation as shown on the given view and logs the flag and the view's
 * hash code. It then asks the listener to play only the magic-stone animation, using the view's
 * score.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import com.ixtavan.common_library.utils.XLog
import kotlinx.coroutines.CoroutineScope

internal class QLiveFollowEvaluateQuestionView527DoWhenLoopInteract(
    private val view: QLiveFollowEvaluateQuestionView527
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.hasShownQuestionEndLottie = true
        XLog.d(
            view.TAG,
            "doWhenLoopInteract -> hasShownQuestionEndLottie = ${view.hasShownQuestionEndLottie}"
        )
        XLog.d(view.TAG, "doWhenLoopInteract -> hasCode = ${view.hashCode()}")
        // With no qListener nothing is shown, yet the flag set above stays true.
        view.qListener?.showMagicStoneLottieOnly(view.checkScore(), false)
    }
}
