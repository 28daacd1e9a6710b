package com.ixtavan.syrabex.course.question.view.livecourse

/**
 * Captures the view (and, for QLiveFollowEvaluateQuestionView, the error state) so error callbacks
 * resume it through onPlayerErrorContinue as a plain no-argument callback.
 */
class OnInteractPlayerErrorAction private constructor(
    private val view: Any,
    private val state: Int
) : () -> Unit {
    constructor(view: QLiveFollowEvaluateQuestionView, state: Int) : this(view as Any, state)
    constructor(view: QLiveInteractFollowQuestionView) : this(view as Any, 0)

    override fun invoke() {
        when (view) {
            is QLiveFollowEvaluateQuestionView -> view.onPlayerErrorContinue(state)
            is QLiveInteractFollowQuestionView -> view.onPlayerErrorContinue()
        }
    }
}
