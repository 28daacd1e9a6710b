/*
 * Shows a live appear question at a set point of video playback, with no view of its own. onAdd
 * reads the RLiveAppear rule and starts a Timer that polls the player every 30 ms. Once playback
 * reaches the post time, the timer sends message 10010 to questionHandler. showQuestion starts a
 * hidden countdown, and when the countdown ends the appear action is hidden and the end is
 * reported. releaseQuestion stops both the countdown and the timer.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.manager.QRegulationManager
import com.ixtavan.syrabex.course.ui.living.LiveCourseActivity
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseReporter

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class QLiveAppearQuestionView : QBaseLiveCountDownQuestionView {
    @Volatile
    private var timer: Timer? = null
    @Volatile
    var hasShowQuestion = false

    @Volatile
    var currentPosition: Long = 0
    private var rule: BaseRegulation.RLiveAppear = BaseRegulation.RLiveAppear()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * Together with needCountDown returning true, the countdown runs without a visible countdown
     * view.
     */
    override fun needShowCountDownView(): Boolean {
        return false
    }

    override fun needCountDown(): Boolean {
        return true
    }

    override fun getType(): Int {
        return 519
    }

    override fun onAdd(qPosition: Int, sPosition: Int, delayTime: Long) {
        super.onAdd(qPosition, sPosition, delayTime)
        // The cast assumes the regulation is an RLiveAppear; any other type throws
        // ClassCastException before the timer starts.
        rule = regulation as BaseRegulation.RLiveAppear
        startTimer()
    }

    override fun releaseQuestion() {
        super.releaseQuestion()
        cancelCountDown(true)
        cancelTimer()
    }

    override fun showQuestion() {
        super.showQuestion()
        // The countdown is the rule's window minus quitDuringTime: for example, stop 25000, start
        // 10000 and quitDuringTime 2000 give 13000 ms.
        startCountDown(rule.stopTimeStamp - rule.timeStamp - quitDuringTime)
        liveAppearAction?.readyAppear()
        LiveCourseReporter.report_yd_on_stage_start(LiveCourseActivity.courseNameForReport, questionV3.qname)

    }

    override fun finishCountDown() {
        super.finishCountDown()
        liveAppearAction?.hideAppear()
        qListener?.showMagicStoneLottie(
            0, "", "", "",
            0, 0, false, true, arrayListOf()
        )
        LiveCourseReporter.report_yd_on_stage_end(LiveCourseActivity.courseNameForReport, questionV3.qname)

    }

    private fun cancelTimer() {
        XLog.d(LOG_TAG, "cancelTimer() called")
        timer?.let {
            it.cancel()
            timer = null
        }
    }

    /**
     * Starts 100 ms before the post time, the lower edge of the polling window in startTimer.
     */
    override fun getStartTime(): Long {
        return QRegulationManager.getPostTime(regulation) - 100
    }

    override fun createQuestionView(): ViewGroup? {
        return null
    }

    override fun startTimer() {
        XLog.d(LOG_TAG, "startTimer")
        // Cancels any earlier timer so that only one poll loop runs, and resets the flag so the
        // new loop can fire.
        cancelTimer()
        hasShowQuestion = false
        timer = Timer()
        // Captured so that coroutines launched by a replaced timer can see they are stale and
        // exit.
        val pollTimer = timer
        val postTime = QRegulationManager.getPostTime(regulation)
        XLog.d(LOG_TAG, "startTimer() called " + postTime)
        timer!!.schedule(object : TimerTask() {
            override fun run() {
                // Each tick launches a coroutine, so the flag is checked again after the
                // main-thread read, because several ticks may be queued before one of them fires.
                if (!hasShowQuestion) {
                    lifecycleScope?.launch {
                        withContext(Dispatchers.Main) {
                            currentPosition = videoListener?.getCurrentPosition() ?: 0
                        }
                        if (hasShowQuestion || timer !== pollTimer) return@launch
                        // A position of -1 shows the question at once; cancel() here stops this
                        // TimerTask.
                        if (currentPosition == -1L) {
                            cancel()
                            hasShowQuestion = true
                            questionHandler?.sendEmptyMessage(10010)
                            return@launch
                        }
                        // A post time of 0 shows the question on the first tick.
                        if (postTime == 0L) {
                            XLog.d(LOG_TAG, "start timer delay 0")
                            cancel()
                            hasShowQuestion = true
                            questionHandler?.sendEmptyMessage(10010)
                        }else{
                            // show the question once playback is within 100 ms of the post time
                            if (currentPosition > postTime.toInt() - 100 && currentPosition < postTime.toInt() + 100) {
                                XLog.d(LOG_TAG, "will to show question")
                                cancel()
                                hasShowQuestion = true
                                questionHandler?.sendEmptyMessage(10010)
                                return@launch
                            }
                        }
                    }
                }
            }
        }, 0, 30)
    }

    companion object {
        private const val LOG_TAG = "QBaseLiveCountDownQuestionView"
    }
}
