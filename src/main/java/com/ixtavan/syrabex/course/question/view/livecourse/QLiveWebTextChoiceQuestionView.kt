/*
 * Live-course text choice question view that starts its timer once added and computes each
 * countdown from an RTextChoice rule and the video position. Neither method stores the rule.
 * getEndTime and getCountDownTime each cast the current regulation themselves, so both always read
 * the regulation as it is at call time.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.BaseWebQuestionView
import com.ixtavan.syrabex.course.question.view.QWebTextChoiceQuestionView

class QLiveWebTextChoiceQuestionView : QWebTextChoiceQuestionView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        startTimer()
    }

    override fun getEndTime(): Long {
        // Casts on every call, so a regulation that is not an RTextChoice throws
        // ClassCastException here.
        return (regulation as BaseRegulation.RTextChoice).stopTimeStamp
    }

    override suspend fun getCountDownTime(): Long {
        val rule = regulation as BaseRegulation.RTextChoice

        var currentVideo = 0L
        // Position 0 is used when the listener is missing or gives null.
        videoListener?.getCurrentPosition()?.let {
            currentVideo = it
        }

        XLog.d(BaseWebQuestionView.TAG, "rule.timeStamp  " + rule.timeStamp + " rule.stopTimeStamp: " + rule.stopTimeStamp + " currentVideo : " + currentVideo)
        // With timeStamp 2000, stop 12000 and position 5000, playback is past the start, giving
        // 7000. Position 1000 gives the full 10000 window. A zero timeStamp gives a fixed 10000.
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
