package com.ixtavan.syrabex.confucianism.ui

import android.view.animation.Animation

/**
 * Animation listener of the route dialog's shake: tells listener when the shake starts; the end is
 * left to the subclass.
 */
open class ShakeAnimationListener(private val listener: IAnimListener?) : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
        listener?.onAnimStart()
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
