/*
 * A placeholder question view that shows the empty layout and moves the flow on only by posting
 * fixed messages to the inherited questionHandler. It reports type 99999, has no enter animation,
 * and finishes exit animations immediately.
 */
package com.ixtavan.syrabex.course.question.view

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.syrabex.course.R

class ErrorEmptyQuestionView : BaseQuestionView {
    override fun getType(): Int {
        return 99999
    }

    override fun getLayoutId() = R.layout.q_empty_layout

    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        if (!enter) {
            listener?.onAnimEnd()
        }
    }

    constructor(context: Context, originTypeId: Int, originQuestionId: Int) : super(context)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        // Example: with qPosition 0 and sPosition 0 nothing is posted here; with qPosition 2 and
        // sPosition 0, 10010 is posted at once. At the very first position, this class posts 10010
        // only from cloudExitAnimEnd.
        if (qPosition != 0 || sPosition != 0) {
            questionHandler?.sendEmptyMessage(10010)
        }
    }

    override fun showQuestion() {
        super.showQuestion()
        if (!verifyActivity()) {
            return
        }
        transferAnim(true, null)
        // Posted only when verifyActivity passes, after the enter call, which does nothing in this
        // class.
        questionHandler?.sendEmptyMessage(10011)
    }

    override fun cloudExitAnimEnd() {
        super.cloudExitAnimEnd()
        // Posts 10010 after the superclass has handled the end of the exit animation.
        questionHandler?.sendEmptyMessage(10010)
    }

    override fun needTips(): Boolean {
        return false
    }

}
