/*
 * A question view with no content of its own that shows the empty layout and has no enter
 * animation. Its main job is to forward activity stop and resume events to the videoListener
 * inherited from BaseQuestionView. As soon as it is added, it posts message 10010 to the inherited
 * questionHandler.
 */
package com.ixtavan.syrabex.course.question.view

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.utils.IAnimListener
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction

open class EmptyQuestionView : BaseQuestionView {

    companion object {
        const val TAG = "EmptyQuestionView"
    }

    override fun getType(): Int {
        return -1
    }

    override fun getLayoutId() = R.layout.q_empty_layout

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

    /**
     * Suppresses the first onActivityResume that arrives before the question has been shown.
     * showQuestion also clears it, so once the question is shown, every later resume restarts
     * playback.
     */
    private var isFirstIn = true

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        questionHandler?.sendEmptyMessage(10010)
    }

    override fun showQuestion() {
        super.showQuestion()
        if (!verifyActivity()) {
            return
        }
        isFirstIn = false
        transferAnim(true, null)
    }

    /**
     * Enter does nothing. Exit completes at once by calling onAnimEnd synchronously, so callers
     * waiting on the exit continue without delay.
     */
    override fun transferAnim(enter: Boolean, listener: IAnimListener?) {
        if (!enter) {
            listener?.onAnimEnd()
        }
    }

    override fun onActivityResume() {
        super.onActivityResume()
        XLog.d(TAG, "onActivityResume")
        // Example: the view is added and the activity resumes before showQuestion, so the flag is
        // true and gets cleared and startPlay does not run. Then the activity stops, calling
        // stopPlay, and resumes again; the flag is now false, so startPlay runs.
        if (isFirstIn) {
            isFirstIn = false
            return
        }
        val listener: IQuestionVideoAction? = videoListener
        listener?.startPlay()
    }

    override fun onActivityStop() {
        super.onActivityStop()
        XLog.d(TAG, "onActivityStop")
        val listener: IQuestionVideoAction? = videoListener
        listener?.stopPlay()
    }

    override fun needTips(): Boolean {
        return false
    }

}
