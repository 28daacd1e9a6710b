/*
 * Grows one view from scale 0.1 to 0.72 over 700 ms, making it VISIBLE when the animation starts
 * and running a callback when it ends. The single animator is reused across calls. show stores the
 * target view and callback in fields its listeners read, so both are set before start.
 */
package com.syrabex.framework.uikit.volumepop

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.OvershootInterpolator

class GalaxyShowAnimator{

    // 使用 OvershootInterpolator 实现更柔和的过冲效果
    private val animator: ValueAnimator = ValueAnimator.ofFloat(0.1f, 0.72f).apply {
        duration = 700
        // Tension 0.3 lets the scale pass slightly beyond 0.72 before settling back on it.
        interpolator = OvershootInterpolator(0.3f)
        addUpdateListener(::applyScale)
    }

    private var targetView: View? = null
    var listener: () -> Unit = {}

    private fun applyScale(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.let {
            targetView?.scaleX = it
            targetView?.scaleY = it
        }
    }

    init {
        animator.addListener(object : android.animation.Animator.AnimatorListener {
            override fun onAnimationStart(animation: android.animation.Animator) {
                targetView?.visibility = View.VISIBLE
            }

            // Also reached right after a cancel, so the callback runs exactly once either way.
            override fun onAnimationEnd(animation: android.animation.Animator) {
                listener.invoke()
            }

            override fun onAnimationCancel(animation: android.animation.Animator) {}

            override fun onAnimationRepeat(animation: android.animation.Animator) {}
        })
    }

    fun cancel() {
        // A cancelled show leaves the view visible at its partial scale.
        if (animator.isRunning) {
            animator.cancel()
        }
    }

    fun show(view: View, callback: () -> Unit = {}) {
        targetView = view
        listener = callback
        animator.start()
    }
}
