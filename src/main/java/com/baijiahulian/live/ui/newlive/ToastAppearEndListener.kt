/*
 * Starts a toast's exit once its appear animation ends: it waits 480 ms, fades to transparent over
 * 240 ms, then hides the view.
 */
package com.baijiahulian.live.ui.newlive

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

class ToastAppearEndListener internal constructor(private val showToastView: TextView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        showToastView.animate()
            .setStartDelay(480)
            .alpha(0f)
            .setDuration(240)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // GONE is set only after the fade ends, so the toast stays laid out while it
                    // fades.
                    showToastView.visibility = View.GONE
                }
            })
    }
}
