/*
 * Live-course line-finding question view that starts its countdown timer as soon as it is added.
 * Each countdown length comes from the RFind rule and the current video position. getCountDownTime
 * casts the regulation to RFind and keeps it in rule, which getEndTime reads. Until the first
 * countdown is computed, the end time comes from a default RFind.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.BaseWebQuestionView
import com.ixtavan.syrabex.course.question.view.QWebFindQuestionView

/**
 * @desc QLiveWebFindQuestionView
 */
class QLiveWebFindQuestionView : QWebFindQuestionView {
    private var rule = BaseRegulation.RFind()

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

    override suspend fun getCountDownTime(): Long {
        // The cast throws ClassCastException when the regulation is not an RFind.
        val regulation = regulation as BaseRegulation.RFind
        this.rule = regulation
        var currentVideo = 0L
        if (videoListener != null) {
            // Stays 0 when there is no video listener, or the listener gives no position.
            currentVideo = videoListener?.getCurrentPosition() ?: 0
        }
        XLog.d(BaseWebQuestionView.TAG, "rule.timeStamp  " + rule.timeStamp + " rule.stopTimeStamp: " + rule.stopTimeStamp + " currentVideo : " + currentVideo)
        // If playback is past timeStamp, the result is stopTimeStamp minus position: timeStamp
        // 5000, stop 20000, position 8000 gives 12000. Otherwise it is stopTimeStamp minus
        // timeStamp, so position 3000 gives 15000. A zero timeStamp yields 10000 in both branches.
        return if (rule.timeStamp < currentVideo) if (rule.timeStamp != 0L) rule.stopTimeStamp - currentVideo else 10000L else if (rule.timeStamp != 0L) rule.stopTimeStamp - rule.timeStamp else 10000
    }

    override fun needCountDown(): Boolean {
        return true
    }
}
