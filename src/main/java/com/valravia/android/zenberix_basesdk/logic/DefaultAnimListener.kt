/*
 * Gives empty bodies for the four AnimatorListener callbacks, so implementers override only the
 * ones they need.
 */
package com.valravia.android.zenberix_basesdk.logic

import android.animation.Animator

interface DefaultAnimListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator){

    }
    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
