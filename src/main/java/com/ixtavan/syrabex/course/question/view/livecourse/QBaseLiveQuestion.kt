/*
 * Abstract base for live-course question views that holds an optional ILiveAction and an integer
 * state, and lets subclasses ask that action to clean up the current question, identified by its
 * question id and session id.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.syrabex.course.question.interfaces.ILiveAction
import com.ixtavan.syrabex.course.question.interfaces.ILiveStateListener
import com.ixtavan.syrabex.course.question.view.BaseQuestionView
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener

abstract class QBaseLiveQuestion : BaseQuestionView, LiveCourseLiveActionListener,
    ILiveStateListener {
    var liveAction: ILiveAction? = null

    /**
     * Starts at 0; internal, so other classes in the same module can read and set it.
     */
    internal var currentState = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * A no-op while liveAction is null.
     */
    protected fun cleanQuestion() {
        liveAction?.cleanQuestion(
            this.questionV3.questionId,
            this.sessionV3.sessionId
        )
    }

}
