/*
 * Wraps the view's onPlayerErrorContinue call as a no-argument function value.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

internal class ContinueAfterPlayerError(
    val view: QLiveOfflineInteractQuestionView
) : () -> Unit {

    override fun invoke() {
        view.onPlayerErrorContinue()
    }
}
