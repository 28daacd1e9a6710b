/*
 * Live-course line question view that starts its countdown in onAdd and sizes it from an RLine
 * rule and the video position. getCountDownTime casts the regulation to RLine and saves it to
 * rule, and getEndTime returns that rule's stopTimeStamp. The end time therefore belongs to a
 * default RLine until the countdown has run once.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.BaseWebQuestionView
import com.ixtavan.syrabex.course.question.view.QWebLineQuestionView

/**
 * @desc QLiveWebLineQuestionView
 */
class QLiveWebLineQuestionView : QWebLineQuestionView {
    /**
     * Replaced on each getCountDownTime call, and read by getEndTime.
     */
    private var rule: BaseRegulation.RLine = BaseRegulation.RLine()

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        startTimer()
    }

    override fun getEndTime(): Long {
        return rule.stopTimeStamp
    }

    public override suspend fun getCountDownTime(): Long {
        // The cast fails with ClassCastException for a non-RLine regulation.
        val regulation = regulation as BaseRegulation.RLine
        this.rule = regulation
        var currentVideo = 0L
        // With no listener or a null position, currentVideo keeps the value 0.
        videoListener?.getCurrentPosition()?.let {
            currentVideo = it
        }

        XLog.d(BaseWebQuestionView.TAG, "rule.timeStamp  " + rule.timeStamp + " rule.stopTimeStamp: " + rule.stopTimeStamp + " currentVideo : " + currentVideo)
        // Past timeStamp, the remaining time is measured from playback: timeStamp 1000, stop 9000,
        // position 3000 gives 6000. Before or at timeStamp it is the full window, 8000 for the
        // same rule. A zero timeStamp gives 10000.
        return when {
            rule.timeStamp < currentVideo -> if (rule.timeStamp != 0L) {
                rule.stopTimeStamp - currentVideo
            } else 10000L
            rule.timeStamp != 0L -> rule.stopTimeStamp - rule.timeStamp
            else -> 10000
        }
    }

    override fun needCountDown(): Boolean {
        return true
    }
}
