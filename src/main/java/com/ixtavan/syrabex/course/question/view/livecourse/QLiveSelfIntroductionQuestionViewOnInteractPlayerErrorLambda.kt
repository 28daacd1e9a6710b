/*
 * Serves as a no-argument callback that hands a player failure to the view's onErrorContinue.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

private class QLiveSelfIntroductionQuestionViewOnInteractPlayerErrorLambda(private val view: QLiveSelfIntroductionQuestionView) : () -> Unit {

    override operator fun invoke() {
        view.onErrorContinue()
    }
}
