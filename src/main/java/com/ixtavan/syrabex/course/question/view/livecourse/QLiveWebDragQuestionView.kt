/*
 * Live-course drag-select web question view whose countdown follows the live video. After the base
 * onAdd it starts the timer. getCountDownTime caches the regulation as rule, and getEndTime later
 * reads rule's stopTimeStamp. The remaining time is either stopTimeStamp minus the current
 * position, or the whole window from timeStamp to stopTimeStamp, with 10000 used whenever
 * timeStamp is zero.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.BaseWebQuestionView
import com.ixtavan.syrabex.course.question.view.QWebDragQuestionView

class QLiveWebDragQuestionView : QWebDragQuestionView {
    private var rule: BaseRegulation.RDragSelect = BaseRegulation.RDragSelect()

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
        startTimer()
    }

    override fun getEndTime(): Long {
        return rule.stopTimeStamp
    }

    override suspend fun getCountDownTime(): Long {
        // The cast throws ClassCastException when regulation is not an RDragSelect.
        rule = regulation as BaseRegulation.RDragSelect
        val currentVideo = videoListener?.getCurrentPosition() ?: 0L
        XLog.d(
            BaseWebQuestionView.TAG,
            "rule.timeStamp  ${rule.timeStamp} rule.stopTimeStamp: ${rule.stopTimeStamp} currentVideo : $currentVideo"
        )
        // Example: with timeStamp 2000 and stopTimeStamp 7000, position 4000 gives 3000, while
        // position 1500 is not yet past timeStamp and gives the full 5000.
        return if (rule.timeStamp < currentVideo) {
            if (rule.timeStamp != 0L) {
                rule.stopTimeStamp - currentVideo
            } else {
                10000L
            }
        } else {
            if (rule.timeStamp != 0L) {
                rule.stopTimeStamp - rule.timeStamp
            } else {
                10000L
            }
        }
    }

    override fun needCountDown(): Boolean {
        return true
    }
}
