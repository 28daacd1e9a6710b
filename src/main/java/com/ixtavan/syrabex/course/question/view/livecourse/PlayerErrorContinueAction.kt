/*
 * Adapts the view into a no-argument function that calls its onPlayerErrorContinue.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

internal class PlayerErrorContinueAction(
    private val view: QLiveInteractFollowQuestionView
) : Function0<Unit> {
    override fun invoke() {
        view.onPlayerErrorContinue()
    }
}
