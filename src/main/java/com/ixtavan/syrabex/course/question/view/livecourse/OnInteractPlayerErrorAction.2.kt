package com.ixtavan.syrabex.course.question.view.livecourse

/**
 * Wraps the view as a plain () -> Unit, so error callbacks resume it through
 * onPlayerErrorContinue.
 */
class OnInteractPlayerErrorAction(
    private val view: QLiveInteractFollowQuestionView
) : () -> Unit{
    override fun invoke() {
        view.onPlayerErrorContinue()
    }

}
