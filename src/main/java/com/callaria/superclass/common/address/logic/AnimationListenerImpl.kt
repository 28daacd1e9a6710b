/*
 * Implements every Animator.AnimatorListener callback as an empty method, so subclasses override
 * only the events they need.
 */
package com.callaria.superclass.common.address.logic

import android.animation.Animator

open class AnimationListenerImpl : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
