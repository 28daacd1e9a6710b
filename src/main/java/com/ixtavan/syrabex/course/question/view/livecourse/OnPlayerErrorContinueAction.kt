/*
 * Wraps a question view as a no-argument function that calls its onPlayerErrorContinue when
 * invoked.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

internal class OnPlayerErrorContinueAction(private val view: QLiveInteractQuestionView) : () -> Unit {
    public override fun invoke() {
        view.onPlayerErrorContinue()
    }

}
