/*
 * Live-course H5 game question view that starts its timer in onAdd and asks for both a countdown
 * and a visible countdown view. getCountDownTime casts the regulation to RWebH5GameMain, stores it
 * in rule and combines its timestamps with the video position. getEndTime reads that stored rule,
 * so it gives the default rule's stopTimeStamp until a countdown has been computed.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.QWebH5GameMainQuestionView

class QLiveWebH5GameMainQuestionView : QWebH5GameMainQuestionView {
    private var rule = BaseRegulation.RWebH5GameMain()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        startTimer()
    }

    override fun getEndTime(): Long {
        return rule.stopTimeStamp
    }

    override suspend fun getCountDownTime(): Long {
        // Throws ClassCastException if the regulation is of another type.
        val regulation = regulation as BaseRegulation.RWebH5GameMain
        this.rule = regulation
        var currentVideo = 0L
        // If the listener is absent or returns null, currentVideo stays 0.
        videoListener?.getCurrentPosition()?.let {
            currentVideo = it
        }

        XLog.d("QWebH5GameMainQuestionView", "rule.timeStamp  " + rule.timeStamp + " rule.stopTimeStamp: " + rule.stopTimeStamp + " currentVideo : " + currentVideo)
        // For example, with timeStamp 4000 and stop 16000, position 10000 gives 6000 and position
        // 2000 gives 12000. A zero timeStamp falls to 10000 whichever branch is taken.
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

    /**
     * Of the four live views, only this one turns on the countdown view.
     */
    override fun needShowCountDownView(): Boolean {
        return true
    }

    /**
     * A fixed type value, -10000, is returned for this view.
     */
    override fun getType(): Int {
        return -10000
    }
}
