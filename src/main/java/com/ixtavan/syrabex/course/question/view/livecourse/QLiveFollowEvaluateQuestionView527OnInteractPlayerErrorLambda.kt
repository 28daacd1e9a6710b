/*
 * Wraps a call to the view's onPlayerErrorContinue as a no-argument function, passing the state
 * fixed when the wrapper was built.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

internal class QLiveFollowEvaluateQuestionView527OnInteractPlayerErrorLambda(
    private val view: QLiveFollowEvaluateQuestionView527,
    private val state: Int
) : () -> Unit {
    override fun invoke() {
        view.onPlayerErrorContinue(state)
    }
}
