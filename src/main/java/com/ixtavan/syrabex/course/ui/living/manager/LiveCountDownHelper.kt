/*
 * Runs a millisecond countdown on the live course question countdown view, ticking about once a
 * second. setCountDownTime stores the remaining time and runs the first tick at once. Each tick,
 * on the main dispatcher, restarts the view with the time left, posts a delayed message to a
 * main-looper Handler, and takes 1000 off the time left. The Handler's message calls the next
 * tick. Once the time left is zero or less, finishCountDown clears pending messages and ends the
 * view.
 */
package com.ixtavan.syrabex.course.ui.living.manager

import android.os.Handler
import android.os.Looper
import android.os.Message

import androidx.lifecycle.LifecycleCoroutineScope

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseQuestionCDView

import java.lang.ref.WeakReference

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LiveCountDownHelper(viewHolder: ILiveCourseViewHolder, lifecycleCoroutineScope: LifecycleCoroutineScope) {
    private var curCountDownTime = 0L

    /**
     * The Handler holds this helper only weakly, so pending ticks do not keep it alive; once it is
     * collected, ticks stop with no error.
     */
    private val countDownHandler = CountDownHandler(WeakReference(this))

    private val lifecycleScope = lifecycleCoroutineScope

    private var countDownView: LiveCourseQuestionCDView? = null
    private val viewHolder = viewHolder

    companion object {
        const val TAG = "LiveCountDownHelper"

        class CountDownHandler(questionView: WeakReference<LiveCountDownHelper>) :
            Handler(Looper.getMainLooper()) {
            private val manager: WeakReference<LiveCountDownHelper> = questionView
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                manager.get()?.doCountDownTime()
            }
        }
    }

    fun setCountDownTime(countTime: Long) {
        curCountDownTime = countTime
        XLog.d(TAG, "setCountDownTime $curCountDownTime")
        doCountDownTime()
    }

    private fun doCountDownTime() {
        XLog.d(TAG, "doCountDownTime curCountDownTime:$curCountDownTime")
        // The view is fetched again on every tick, so a replaced view is picked up; a null view is
        // skipped.
        countDownView = viewHolder.questionCDView
        lifecycleScope.launch(Dispatchers.Main) {
            var message = countDownHandler.obtainMessage()
            message.obj = curCountDownTime
            // Example: 2500 starts the view at 2500, 1500 and then 500, with waits of 1000, 1000
            // and 500; at -500 the countdown finishes with animation.
            if (curCountDownTime > 0) {
                countDownView?.start(curCountDownTime)
                // schedule the next tick in at most one second
                countDownHandler.sendMessageDelayed(
                    message,
                    if (curCountDownTime < 1000) curCountDownTime else 1000L
                )
                curCountDownTime -= 1000
            } else {
                finishCountDown(true)
            }
        }
    }

    fun finishCountDown(needAnim: Boolean) {
        XLog.d(TAG, "finishCountDown")
        // Clearing every pending message keeps a queued tick from restarting the view after it has
        // ended.
        this.countDownHandler.removeCallbacksAndMessages(null)
        this.lifecycleScope.launch (Dispatchers.Main) {
            countDownView?.end(needAnim)
        }
    }
}
