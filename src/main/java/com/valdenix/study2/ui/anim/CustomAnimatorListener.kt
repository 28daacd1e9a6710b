package com.valdenix.study2.ui.anim

import android.animation.Animator

/**
 * An Animator.AnimatorListener whose callbacks do nothing, so a listener overrides only those it
 * needs (the study pages override onAnimationEnd).
 */
open class CustomAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
