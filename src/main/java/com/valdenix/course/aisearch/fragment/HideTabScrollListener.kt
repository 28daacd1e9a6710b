/*
 * Animator listener whose only effect is hiding the given view once its animation ends.
 */
package com.valdenix.course.aisearch.fragment

import android.animation.Animator
import android.view.View

/**
 * 隐藏动画结束后将View设为GONE
 *
 * @param view 被隐藏的View
 */
class HideTabScrollListener(private val view: View) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // GONE, not INVISIBLE, so the view stops taking layout space.
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
