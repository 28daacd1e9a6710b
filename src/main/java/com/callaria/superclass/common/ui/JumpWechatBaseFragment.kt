/*
 * Provides a bottom-of-screen dialog base that counts down about 3.5 seconds once its view exists,
 * after logging a show event. Each tick goes to onTickCallback. At the end it runs
 * onCountdownFinishedCallback, dismisses, then calls onTimeFinishCallback. Tearing down the view
 * stops the timer and clears the manager's dialog reference.
 */
package com.callaria.superclass.common.ui

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.DialogFragment
import com.callaria.superclass.common.utils.JumpWechatCountdownManager
import com.callaria.superclass.common.utils.trackJumpWechatCountdownDialogShow

open class JumpWechatBaseFragment: DialogFragment() {

    /**
     * Runs before the dismiss on every dismissAndFinishCountdown call with the default argument,
     * whether the timer ended it or a subclass did.
     */
    var onCountdownFinishedCallback: (() -> Unit)? = null

    open fun onTimeFinishCallback(){

    }
    open fun onTickCallback(millisUntilFinished: Long){

    }

    // data
    var setId: String? = null
    /**
     * The subclass shows its close button only for "group1".
     */
    var rockGroup: String = "group1"
    var clazzNumber: String = ""
    /**
     * Stays -1 until set; the subclass treats only 3 specially.
     */
    var pageSource: Int = -1

    var type = "1"

    private var countDownTimer: CountDownTimer? = null

    private fun startCountdown() {
        // A 3500 ms span with 1000 ms steps gives ticks near 3500, 2500 and 1500 ms left, so whole
        // seconds read 3, 2, 1.
        countDownTimer = object : CountDownTimer(3500, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                onTickCallback(millisUntilFinished)
            }

            override fun onFinish() {
                dismissAndFinishCountdown()
                onTimeFinishCallback()
            }
        }.start()
    }

    /**
     * Passing false dismisses without running the finish callback.
     */
    protected fun dismissAndFinishCountdown(invokeCountDownFinish: Boolean = true) {
        if (invokeCountDownFinish) {
            onCountdownFinishedCallback?.invoke()
        }
        // Avoids an exception when the timer fires after state has been saved.
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackJumpWechatCountdownDialogShow(clazzNumber, pageSource, type)
        startCountdown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without cancelling, onFinish could still dismiss and fire callbacks after the view is
        // gone.
        countDownTimer?.cancel()
        countDownTimer = null
        JumpWechatCountdownManager.clearDialogFragment()

    }

}
