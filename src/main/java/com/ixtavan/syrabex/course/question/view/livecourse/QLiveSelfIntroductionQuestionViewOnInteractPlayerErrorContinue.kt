/*
 * Adapter that lets the view's onErrorContinue be passed as a plain no-argument callback.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

class QLiveSelfIntroductionQuestionViewOnInteractPlayerErrorContinue(val view: QLiveSelfIntroductionQuestionView):()->Unit {
    override fun invoke() {
        view.onErrorContinue()
    }
}
