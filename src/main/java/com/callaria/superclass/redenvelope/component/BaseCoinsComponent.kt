/*
 * Base class for the red-envelope result popups. Each subclass supplies its ViewBinding through
 * inflateBinding and renders the countdown in updateCountdown. On attach, the popup animates its
 * root toward full scale and opacity, starts a four-second countdown and records a page view. The
 * countdown ends by closing the RedEnvelopeViewModel taken from the host activity. Detaching
 * cancels the timer.
 */
package com.callaria.superclass.redenvelope.component

import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.viewbinding.ViewBinding
import com.callaria.superclass.redenvelope.RedEnvelopeViewModel
import com.callaria.superclass.redenvelope.utils.AnalyticsTracker

abstract class BaseCoinsComponent<T : ViewBinding>(context: Context) : FrameLayout(context) {

    /**
     * Runs during the base constructor, before subclass properties are set, so an inflateBinding
     * implementation may use only its arguments.
     */
    protected val binding: T =
        inflateBinding(LayoutInflater.from(context), this, true)

    /**
     * Scoped to the host activity, so every component in that activity shares one model; the cast
     * fails on first use if the context is not a FragmentActivity.
     */
    protected val redEnvelopeModel: RedEnvelopeViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(RedEnvelopeViewModel::class.java)
    }

    protected var countDownTimer: CountDownTimer? = null

    protected abstract fun inflateBinding(inflater: LayoutInflater, parent: FrameLayout, attachToRoot: Boolean): T

    protected abstract fun updateCountdown(remainingSeconds: Long)

    protected fun startCountDown(durationSeconds: Int = 4) {
        // Cancelling first keeps a re-attach from leaving two timers running, each of which would
        // call close.
        countDownTimer?.cancel()
        countDownTimer =
            object : CountDownTimer(durationSeconds * 1000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Integer division floors the value, so 3999 ms shows as 3; a tick below 1000
                    // ms gives 0 and closes at once without waiting for onFinish.
                    val seconds = millisUntilFinished / 1000
                    updateCountdown(seconds)
                    if (seconds <= 0) {
                        countDownTimer?.cancel()
                        countDownTimer = null
                        redEnvelopeModel.close()
                    }
                }

                override fun onFinish() {
                    redEnvelopeModel.close()
                }
            }.apply { start() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.root
            .animate()
            .scaleX(1f)
            .scaleY(1f)
            .alpha(1f)
            .setDuration(800L)
            .setInterpolator(OvershootInterpolator(1.2f))
            .start()
        startCountDown()
        AnalyticsTracker.trackPV(redEnvelopeModel)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops a timer from calling close after the view has left the window.
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
