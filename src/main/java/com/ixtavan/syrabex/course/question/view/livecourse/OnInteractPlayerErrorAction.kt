package com.ixtavan.syrabex.course.question.view.livecourse

/**
 * Captures the error state so it runs as a no-argument callback.
 */
class OnInteractPlayerErrorAction(
    private val view: QLiveFollowEvaluateQuestionView,
    private val state: Int
) : () -> Unit {
    override fun invoke() {
        view.onPlayerErrorContinue(state)
    }
}
