package com.valdenix.study2.ui.fragment

import android.view.View
import android.view.animation.Animation

import com.valdenix.study2.ui.view.correct.CorrectAnalysisDialogView
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

const val animDuration = 250L

fun View.hideAnim(animation: Animation) {
    // Returns only when attached and already hidden; a detached view still animates and ends gone.
    if (isAttachedToWindow && !isShown) return
    clearAnimation()
    animation.duration = animDuration
    // Replaces any listener already on this Animation; gone() runs only once the animation ends.
    animation.setAnimationListener(object : CorrectAnalysisDialogView.AnimationImp() {
        override fun onAnimationEnd(animation: Animation) {
            super.onAnimationEnd(animation)
            this@hideAnim.gone()
        }
    })
    startAnimation(animation)
}

fun View.showAnim(animation: Animation) {
    if (isShown) return
    clearAnimation()
    animation.duration = animDuration
    animation.setAnimationListener(object : CorrectAnalysisDialogView.AnimationImp() {
        override fun onAnimationEnd(animation: Animation) {
            super.onAnimationEnd(animation)
            this@showAnim.visible()
        }
    })
    startAnimation(animation)
}
