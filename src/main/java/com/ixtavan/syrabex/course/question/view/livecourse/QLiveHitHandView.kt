/*
 * A live-course QHitHandView that starts its timer in onAdd and always wants a countdown shown. It
 * reports completion to the listener with the error count and elapsed seconds.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.view.QHitHandView

/**
 *this class is for : 拍手啦
 */
class QLiveHitHandView : QHitHandView {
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

    override fun completeQuestionView(selectErrorNumber: Int) {
        // Elapsed whole seconds, truncated: 12500 between start and end gives 12.
        val time: Long = (endQuestionTime - startQuestionTime) / 1000

        qListener?.showMagicStoneLottie(
            selectErrorNumber,
            "",
            "",
            "",
            0,
            time,
            true
        )
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        startTimer()
    }

    /**
     * The end is stopTimeStamp, or timeStamp + 10000 when that is 0. Example with timeStamp 3000
     * and no stop: video at 5000 gives 8000, and video at 2000 or 3000 gives 10000. A timeStamp of
     * 0 always gives 10000, and video past the end gives a negative value.
     */
    override suspend fun getCountDownTime(): Long {
        val countDownTime: Long = 10000
        val rule = ruleModel
        val currentVideo: Long = videoListener?.getCurrentPosition()?.toLong() ?: 0
        XLog.d(TAG, "timeStamp:  ${rule.timeStamp} stopTimeStamp: ${rule.stopTimeStamp} currentVideo : $currentVideo")
        val endTimeStamp = if (rule.stopTimeStamp == 0L) (rule.timeStamp + countDownTime) else rule.stopTimeStamp

        return if (rule.timeStamp < currentVideo) if (rule.timeStamp != 0L) endTimeStamp - currentVideo else countDownTime
         else if (rule.timeStamp != 0L) endTimeStamp - rule.timeStamp else countDownTime
    }

    override fun needCountDown(): Boolean {
        return true
    }

    override fun needShowCountDownView(): Boolean {
        return true
    }
}
