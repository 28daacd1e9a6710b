/*
 * Plays a press feedback on a view by scaling it from 1 to 0.8 and back, 100 ms each way, in one
 * sequential AnimatorSet. showAnime stores the target view and callback in fields, which the
 * update and lifecycle listeners read, then starts the set. Calling it again replaces the view and
 * callback used by a run already in progress.
 */
package com.syrabex.framework.uikit.wordboard.anime

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import com.ixtavan.common_library.utils.XLog

class WordBoardCountDownClickAnimator {
    companion object {
        private const val TAG = "LiveCourseWordBoardCountDownShowAnimator"
    }

    private var targetView: View? = null
    private var listener: ((complete: Boolean) -> Unit)? = null

    /**
     * Both halves use the same cubic curve, so the whole press takes 200 ms.
     */
    private val shrinkAnimator = ValueAnimator.ofFloat(1f, 0.8f).apply {
        interpolator = PathInterpolator(0.445F, 0.05F, 0.55F, 0.95F)
        duration = 100
        addUpdateListener {
            onShrinkUpdate(it)
        }
    }

    private val restoreAnimator = ValueAnimator.ofFloat(0.8f, 1f).apply {
        interpolator = PathInterpolator(0.445F, 0.05F, 0.55F, 0.95F)
        duration = 100
        addUpdateListener {
            onRestoreUpdate(it)
        }
    }

    private val animatorSet = AnimatorSet().apply {
        playSequentially(
            shrinkAnimator, restoreAnimator
        )
        addListener(object : Animator.AnimatorListener {
            // Start, end and cancel all force alpha and scale to 1. The view therefore never stays
            // shrunk, whatever frame the set stopped on.
            override fun onAnimationStart(animation: Animator) {
                targetView?.alpha = 1f
                targetView?.scaleX = 1f
                targetView?.scaleY = 1f
            }

            override fun onAnimationEnd(animation: Animator) {
                targetView?.alpha = 1f
                targetView?.scaleX = 1f
                targetView?.scaleY = 1f
                XLog.d(TAG, "onAnimationEnd")
                listener?.invoke(true)
            }

            // A cancel also reports true, so the callback sees the same value as for a finished
            // run.
            override fun onAnimationCancel(animation: Animator) {
                targetView?.alpha = 1f
                targetView?.scaleX = 1f
                targetView?.scaleY = 1f
                XLog.d(TAG, "onAnimationCancel")
                listener?.invoke(true)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }


    /**
     * Frames whose value is not a Float are skipped. Both axes get the same value so the view
     * shrinks evenly.
     */
    private fun onShrinkUpdate(it: ValueAnimator) {
        val value = (it.animatedValue as? Float) ?: return
        targetView?.scaleX = value
        targetView?.scaleY = value
    }

    private fun onRestoreUpdate(it: ValueAnimator) {
        val value = (it.animatedValue as? Float) ?: return
        targetView?.scaleX = value
        targetView?.scaleY = value
    }

    fun getListener(): ((complete: Boolean) -> Unit)? {
        return listener
    }

    fun setListener(listener: ((complete: Boolean) -> Unit)?) {
        this.listener = listener
    }

    /**
     * The view may be null; frames then change nothing, but the callback still fires on end or
     * cancel.
     */
    fun showAnime(targetView: View?, listener: ((complete: Boolean) -> Unit)?) {
        this.targetView = targetView
        this.listener = listener
        animatorSet.start()
    }


}
