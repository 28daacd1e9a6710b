/*
 * Function object that hands each call on to the view's onPlayerErrorContinue.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

internal class QLiveInteractPlayerErrorContinueAction(private val view: QLiveInteractQuestionView): ()-> Unit {
    override fun invoke() {
        view.onPlayerErrorContinue()
    }
}
