/*
 * Shrinks one view from full scale to 0.1 over 200 ms on an ease-in-out curve, then sets it GONE
 * and runs a callback. The animator is built once and reused. hide records the target view and
 * callback in fields that the update and end listeners read, so both must be set before start.
 */
package com.syrabex.framework.uikit.volumepop

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator

class GalaxyHideAnimator {

    // 使用 PathInterpolator 实现收拢效果
    private val animator: ValueAnimator = ValueAnimator.ofFloat(1f, 0.1f).apply {
        duration = 200
        interpolator = PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)
        addUpdateListener(::applyScale)
    }

    private var targetView: View? = null
    /**
     * Each hide call replaces this callback, so only the latest one runs.
     */
    var listener: () -> Unit = {}

    private fun applyScale(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.let {
            targetView?.scaleX = it
            targetView?.scaleY = it
        }
    }

    init {
        animator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {}
            override fun onAnimationEnd(animation: android.animation.Animator) {
                targetView?.visibility = View.GONE
                listener.invoke()
            }

            // A cancel is always followed by onAnimationEnd, which hides the view and runs the
            // callback once, so callers are notified even when interrupted.
            override fun onAnimationCancel(animation: android.animation.Animator) {}

            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })
    }

    fun cancel() {
        if (animator.isRunning) {
            // A cancelled hide stops at its current scale, and the view then goes GONE at that
            // scale.
            animator.cancel()
        }
    }

    fun hide(view: View, callback: () -> Unit = {}) {
        targetView = view
        listener = callback
        animator.start()
    }
}
