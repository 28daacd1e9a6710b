/*
 * Animator listener that sets its view to GONE when the animation ends, so the view also leaves
 * the layout; the start, cancel and repeat callbacks do nothing.
 */
package com.valdenix.course.schoolinspector.inspectoragain

import android.animation.Animator
import android.view.View

class HideTabScrollListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
