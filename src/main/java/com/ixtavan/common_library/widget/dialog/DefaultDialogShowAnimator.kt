/*
 * Plays a three-stage pop-in for a BaseDialog: a fade-in and growth that overshoots full size,
 * then two steps that settle the container's scale back to 1. showHandAnime stores the dialog and
 * callback in fields that every update listener reads, then starts the set, which plays the three
 * ObjectAnimators one after another. The start listener puts the background and container at alpha
 * 0 and scale 0.3. The end listener pins the background to alpha 1 and the scale to 1 before it
 * calls the callback.
 */
package com.ixtavan.common_library.widget.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

import androidx.core.view.animation.PathInterpolatorCompat

class DefaultDialogShowAnimator {
    private var mDialog: BaseDialog? = null
    private var listener: () -> Unit = {}
    private val firstAnime = ObjectAnimator.ofFloat(0F, 1F).apply {
        interpolator = PathInterpolatorCompat.create(0.445F, 0.05F, 0.55F, 0.95F)
        duration = 150L
        addUpdateListener {
            val v = it.animatedValue as? Float
            v?.let { fraction ->
                mDialog?.let { dialog ->
                    dialog.getBackground().alpha = fraction
                    // Scale runs from 0.3 to 1.08 (0.3 + 0.78); at fraction 0.5 it is 0.69.
                    dialog.getContainer().scaleX = 0.3F + 0.78F * fraction
                    dialog.getContainer().scaleY = 0.3F + 0.78F * fraction
                    dialog.getContainer().alpha = fraction
                }
            }
        }
    }

    private val secondAnime = ObjectAnimator.ofFloat(0F, 1F).apply {
        interpolator = PathInterpolatorCompat.create(0.445F, 0.05F, 0.55F, 0.95F)
        duration = 150L
        addUpdateListener {
            val v = it.animatedValue as? Float
            v?.let { fraction ->
                mDialog?.let { dialog ->
                    dialog.getContainer().scaleX = 1.08F - 0.11F * fraction
                    dialog.getContainer().scaleY = 1.08F - 0.11F * fraction
                }
            }
        }
    }

    private val thirdAnime = ObjectAnimator.ofFloat(0F, 1F).apply {
        interpolator = PathInterpolatorCompat.create(0.445F, 0.05F, 0.55F, 0.95F)
        duration = 150L
        addUpdateListener {
            val v = it.animatedValue as? Float
            v?.let { fraction ->
                mDialog?.let { dialog ->
                    dialog.getContainer().scaleX = 0.97F + 0.03F * fraction
                    dialog.getContainer().scaleY = 0.97F + 0.03F * fraction
                }
            }
        }
    }

    private val animatorSet = AnimatorSet().apply {
        // Each stage starts only after the previous one ends, so the whole pop-in takes 3 × 150 =
        // 450 ms.
        playSequentially(
            mutableListOf<Animator>().apply {
                add(firstAnime)
                add(secondAnime)
                add(thirdAnime)
            }
        )
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mDialog?.let { dialog ->
                    dialog.getBackground().visibility = View.VISIBLE
                    dialog.getBackground().alpha = 0F
                    dialog.getContainer().visibility = View.VISIBLE
                    dialog.getContainer().alpha = 0F
                    dialog.getContainer().scaleX = 0.3F
                    dialog.getContainer().scaleY = 0.3F
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // Writes the final values explicitly, so the dialog rests at scale 1 and
                // background alpha 1 whatever value the last frame produced.
                mDialog?.let { dialog ->
                    dialog.getBackground().visibility = View.VISIBLE
                    dialog.getBackground().alpha = 1F
                    dialog.getContainer().scaleX = 1F
                    dialog.getContainer().scaleY = 1F
                }
                listener()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
    }

    /**
     * The dialog and callback are assigned before start(), because the start listener reads
     * mDialog as soon as the set begins.
     */
    fun showHandAnime(dialog: BaseDialog, function: () -> Unit = {}) {
        listener = function
        mDialog = dialog
        animatorSet.start()
    }
}
