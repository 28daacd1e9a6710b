/*
 * Resets the continue Lottie overlay when its animation ends or is cancelled: both paths detach
 * all listeners from the view, set it GONE and clear its background view to transparent.
 */
package com.ixtavan.syrabex.course.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.view.View

class ContinueLottieAnimatorListener(private val activity: ReviewLiveCourseActivity) : AnimatorListenerAdapter() {
    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        // This also detaches this listener, so it fires only for the current run unless it is
        // added again.
        activity.binding.continueRightLottieView.removeAllAnimatorListeners()
        activity.binding.continueRightLottieView.visibility = View.GONE
        activity.binding.continueRightLottieViewBg.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        activity.binding.continueRightLottieView.removeAllAnimatorListeners()
        activity.binding.continueRightLottieView.visibility = View.GONE
        activity.binding.continueRightLottieViewBg.setBackgroundColor(Color.TRANSPARENT)
    }
}
