/*
 * Shrinks and fades a view together from 1 to 0 over 150 ms, then hides it and runs a callback,
 * and offers a suspending form that waits for that callback. showDuangAnime stores the view and
 * callback in fields read by the AnimatorSet's start, update and end listeners, then starts the
 * set. syncShowDuangAnime suspends its caller until the callback fires and then returns true.
 */
package com.syrabex.framework.uikit.wordboard.header

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WordBoardHeaderElementDismissAnimator {

    /**
     * No interpolator is set, so ValueAnimator's default accelerate-decelerate curve applies. One
     * value drives both scale and alpha, so at the midpoint value of 0.5 the view is half size and
     * half opaque.
     */
    private val animator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
        duration = 150
        addUpdateListener {
            updateScaleAndAlpha(it)
        }
    }

    private val animatorSet = AnimatorSet().apply {
        playSequentially(
            ArrayList<Animator>().apply {
                add(animator)
            }
        )
        addListener(object : Animator.AnimatorListener {
            // Cancel hides the view but leaves scale and alpha at the last frame's values, whereas
            // a normal end also sets scale to 0.
            override fun onAnimationCancel(animation: Animator) {
                target?.visibility = View.GONE
                listener()
            }

            override fun onAnimationEnd(animation: Animator) {
                target?.visibility = View.GONE
                target?.scaleX = 0f
                target?.scaleY = 0f
                listener()
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            // Resets the view to full size and opacity, so a view collapsed by an earlier run
            // starts again from 1.
            override fun onAnimationStart(animation: Animator) {
                target?.alpha = 1f
                target?.scaleX = 1f
                target?.scaleY = 1f
                target?.visibility = View.VISIBLE
            }

        })
    }

    private fun updateScaleAndAlpha(valueAnimator: ValueAnimator) {
        val valueScale = valueAnimator.animatedValue as? Float
        if (valueScale != null) {
            target?.scaleX = valueScale
            target?.scaleY = valueScale
            target?.alpha = valueScale
        }
    }

    private var target: View? = null

    /**
     * Defaults to a no-op, so listener() can be called without a null check.
     */
    var listener: () -> Unit = {

    }

    fun showDuangAnime(
        view: View,
        function: () -> Unit
    ) {
        this.target = view
        this.listener = function
        animatorSet.start()
    }

    private var coroutineScope: CoroutineScope? = null

    /**
     * Suspends until the animation ends or is cancelled, when the callback resumes the
     * continuation with true.
     */
    suspend fun syncShowDuangAnime(
        view: View,
        coroutineScope: CoroutineScope,
    ): Boolean {
        this.coroutineScope = coroutineScope
        return suspendCoroutine {
            showDuangAnime(view,) {
                it.resume(true)
            }
        }
    }

}
