/*
 * Flags the view's question-end Lottie as shown, then asks its listener, if any, to show only the
 * magic-stone Lottie.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

internal class QLiveOfflineSelfIntroductionQuestionViewDoWhenLoopInteractCoroutine(
    private val view: QLiveOfflineSelfIntroductionQuestionView
) {
    suspend operator fun invoke() {
        view.hasShownQuestionEndLottie = true
        view.qListener?.showMagicStoneLottieOnly(0, false)
    }
}
