/*
 * Hides the continue-right Lottie view and clears its backdrop to transparent when its animation
 * ends or is cancelled. It reaches both views through the activity's binding.
 */
package com.ixtavan.syrabex.course.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.view.View

class MagicStoneLottieListener(private val activity: ReviewLiveCourseActivity) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        with(activity.binding) {
            // All listeners are removed before hiding, so later runs of this view no longer call
            // back into this or any other listener.
            continueRightLottieView.removeAllAnimatorListeners()
            continueRightLottieView.visibility = View.GONE
            continueRightLottieViewBg.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        with(activity.binding) {
            // The cancel path does the same cleanup as the end path, so an interrupted animation
            // does not leave the view visible.
            continueRightLottieView.removeAllAnimatorListeners()
            continueRightLottieView.visibility = View.GONE
            continueRightLottieViewBg.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
