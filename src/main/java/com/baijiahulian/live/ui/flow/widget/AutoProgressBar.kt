/*
 * ProgressBar that animates its own progress from 0 upward over 800 ms with an
 * accelerate-decelerate curve. It reports every frame through progressListener and the finish
 * through progressEnd. Detaching from the window stops the animation and drops the animator.
 */
package com.baijiahulian.live.ui.flow.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ProgressBar

class AutoProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) : ProgressBar(
    context,
    attrs,
    defStyleAttr) {

    var progressListener: ((progress: Int) -> Unit)? = null
    var progressEnd: (() -> Unit)? = null

    private var autoProgressAnim: ObjectAnimator? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a running animation and discards the animator, so the next startAutoProgress
        // builds a fresh one.
        autoProgressAnim?.run {
            if (isRunning) {
                cancel()
            }
            autoProgressAnim = null
        }
        // Only progressListener is cleared here; progressEnd stays set.
        progressListener = null
    }

    /**
     * The animator is built only on the first call and then kept. Its end value, duration,
     * interpolator and end listener are fixed at that point.
     */
    fun startAutoProgress(endProgress: Int) {
        if (autoProgressAnim == null) {
            // Drives the bar through its "progress" property, so setProgress is called on every
            // frame.
            autoProgressAnim = ObjectAnimator.ofInt(this, "progress", 0, endProgress)
            autoProgressAnim!!.duration = 800
            autoProgressAnim!!.interpolator = AccelerateDecelerateInterpolator()
            autoProgressAnim!!.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    progressEnd?.invoke()
                }
            })
        }

        autoProgressAnim!!.addUpdateListener {
            // Reads the progress value the animator has just applied to the bar.
            progressListener?.invoke(this.progress)
        }

        autoProgressAnim!!.start()
    }
}
