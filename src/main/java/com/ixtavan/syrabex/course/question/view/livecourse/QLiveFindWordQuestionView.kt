/*
 * Runs a find-word question inside a live course: onAdd starts the inherited timer, and
 * getCountDownTime sizes the countdown from the RFindWord rule and the current video position.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.BaseWebQuestionView
import com.ixtavan.syrabex.course.question.view.QFindWordQuestionView

class QLiveFindWordQuestionView : QFindWordQuestionView {
    private var rule: BaseRegulation.RFindWord = BaseRegulation.RFindWord()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun needCountDown(): Boolean {
        return true
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        startTimer()
    }

    /**
     * Also sets rule, so getEndTime returns the default rule's stopTimeStamp until this has run.
     * If playback is already past timeStamp, only the rest of the window counts: start 60000, stop
     * 90000 and position 70000 give 20000 ms, while any position before the start gives the full
     * 30000 ms. A timeStamp of 0 falls back to 10 seconds, and a null videoListener counts as
     * position 0.
     */
    override suspend fun getCountDownTime(): Long {
        rule = regulation as BaseRegulation.RFindWord
        val currentPosition: Long = videoListener?.getCurrentPosition() ?: 0
        XLog.d(
            BaseWebQuestionView.TAG,
            "rule.timeStamp  " + rule.timeStamp + " rule.stopTimeStamp: " + rule.stopTimeStamp + " currentVideo : " + currentPosition
        )
        return if (rule.timeStamp < currentPosition) {
            if (rule.timeStamp != 0L) rule.stopTimeStamp - currentPosition else 10 * 1000L
        } else {
            if (rule.timeStamp != 0L) rule.stopTimeStamp - rule.timeStamp else 10 * 1000L
        }
    }

    override fun getEndTime(): Long {
        return rule.stopTimeStamp
    }

}
