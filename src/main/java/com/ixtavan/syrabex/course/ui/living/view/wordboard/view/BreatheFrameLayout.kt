/*
 * Gives each child a looping vertical sway, with one AnimatorSet per child that moves translationY
 * from -2 to 2 and back, then restarts itself from its end listener. The sets are kept in
 * breathSets so that attaching to and detaching from the window can restart or cancel them. The
 * detached flag tells the end listener whether to keep looping.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout

/**
 *描述  该控件可以嵌套几个子布局，这几个子布局会循环作呼吸动画
 */
open class BreatheFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These control points give a decelerating sine-out curve that moves quickly at first and
     * eases near each end point.
     */
    private val sineOutInterpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1.0f)
    private val breathSets = mutableListOf<AnimatorSet>()
    private var detached = false
    /**
     * Sets are built only for children present when inflation finishes, so children added later
     * get no animation.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        startAnimations()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        detached = false
        // This restarts sets that a detach cancelled and leaves a set that is still running alone.
        breathSets.forEach { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        detached = true
        breathSets.forEach { it.cancel() }
        super.onDetachedFromWindow()
    }

    private fun startAnimations() {
        val childCount = childCount
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            applyAnimation(child)
        }
    }

    private fun applyAnimation(view: View) {
        val set = AnimatorSet()
        breathSets.add(set)
        // One cycle takes 2000 ms: 1000 ms from -2 px to 2 px, then 1000 ms back, with each leg
        // slowing along the sine-out curve.
        val moveUp = ObjectAnimator.ofFloat(view, "translationY", -2f, 2f).apply {
            duration = 1000
            interpolator = sineOutInterpolator
        }

        val moveDown = ObjectAnimator.ofFloat(view, "translationY", 2f, -2f).apply {
            duration = 1000
            interpolator = sineOutInterpolator
        }

        set.run {
            playSequentially(moveUp, moveDown)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Restarting on end loops the set while attached. Android also calls onAnimationEnd
                // after a cancel, so detaching sets the flag before cancelling.
                override fun onAnimationEnd(animation: Animator) {
                    if (!detached) set.start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            // The set starts right away, even before the view is attached to a window.
            start()

        }


    }


}
