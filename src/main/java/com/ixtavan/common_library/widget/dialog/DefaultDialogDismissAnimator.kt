/*
 * Fades out and slightly shrinks a BaseDialog's background and container over 200 ms, then runs a
 * caller-supplied callback. showHandAnime stores the dialog and callback in fields that the set's
 * listeners and the update listener read. The start listener first resets both views to visible,
 * alpha 1 and scale 1. Each frame then lowers alpha toward 0 and scale toward 0.9, and both end
 * and cancel invoke the callback.
 */
package com.ixtavan.common_library.widget.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

import androidx.core.view.animation.PathInterpolatorCompat

class DefaultDialogDismissAnimator {
    private var mDialog: BaseDialog? = null
    private var listener: () -> Unit = {}
    private val firstAnime = ObjectAnimator.ofFloat(0F, 1F).apply {
        interpolator = PathInterpolatorCompat.create(0F, 0F, 1F, 1F)
        duration = 200L
        addUpdateListener {
            val v = it.animatedValue as? Float
            // At fraction 0.5 the alpha becomes 0.5 and the scale 0.95; at fraction 1 they are 0
            // and 0.9.
            v?.let { fraction ->
                mDialog?.let { dialog ->
                    val value = 1F - fraction
                    dialog.getBackground().alpha = value
                    dialog.getContainer().scaleX = 1F - 0.1F * fraction
                    dialog.getContainer().scaleY = 1F - 0.1F * fraction
                    dialog.getContainer().alpha = value
                }
            }
        }
    }

    private val animatorSet = AnimatorSet().apply {
        interpolator = PathInterpolatorCompat.create(0.42F, 0F, 1F, 1F)
        playSequentially(
            mutableListOf<Animator>().apply {
                add(firstAnime)
            }
        )
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Forces a known starting state, so the fade always begins from full opacity and
                // size even if an earlier animation left other values.
                mDialog?.let { dialog ->
                    dialog.getBackground().visibility = View.VISIBLE
                    dialog.getBackground().alpha = 1F
                    dialog.getContainer().visibility = View.VISIBLE
                    dialog.getContainer().alpha = 1F
                    dialog.getContainer().scaleX = 1F
                    dialog.getContainer().scaleY = 1F
                }

            }

            override fun onAnimationEnd(animation: Animator) {
                listener()
            }

            // Cancel calls the callback as well, so the caller is notified however the animation
            // stops.
            override fun onAnimationCancel(animation: Animator) {
                listener()
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    fun isRunning(): Boolean {
        return animatorSet.isRunning
    }

    /**
     * Both fields must be set before start(), because the start listener reads mDialog when the
     * set begins.
     */
    fun showHandAnime(dialog: BaseDialog, function: () -> Unit = {}) {
        listener = function
        mDialog = dialog
        animatorSet.start()
    }
}
