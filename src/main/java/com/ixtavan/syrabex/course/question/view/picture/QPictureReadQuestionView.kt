/*
 * A question view whose four constructors and five lifecycle overrides each only pass their
 * arguments to BaseQuestionView, so all display, pause, resume and release behavior comes from the
 * base class.
 */
package com.ixtavan.syrabex.course.question.view.picture

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.syrabex.course.question.view.BaseQuestionView

class QPictureReadQuestionView : BaseQuestionView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Positions and delay time reach the base class unchanged, with no work added before or after.
     */
    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
    }

    override fun showQuestion() {
        super.showQuestion()
    }

    override fun onActivityResume() {
        super.onActivityResume()
    }

    override fun onActivityPause() {
        super.onActivityPause()
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
    }
}
