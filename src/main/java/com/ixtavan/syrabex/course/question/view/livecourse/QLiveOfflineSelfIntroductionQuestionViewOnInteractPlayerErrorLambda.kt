/*
 * Forwards an interaction player error straight to the view's onPlayerErrorContinue and does
 * nothing else.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

internal class QLiveOfflineSelfIntroductionQuestionViewOnInteractPlayerErrorLambda(
    private val view: QLiveOfflineSelfIntroductionQuestionView
) {
    operator fun invoke() {
        view.onPlayerErrorContinue()
    }
}
