/*
 * Fades a view in while sliding it up from one view-height below into place, then runs a
 * completion callback. Two 200 ms value animators play together in one set. Their update listeners
 * write alpha and translationY into the view stored by the latest animated showAnime call, and the
 * set's listener runs the stored callback. syncShowAnime turns that callback into a coroutine
 * suspension.
 */
package com.syrabex.platform.aitalk.anime

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class AITalkVirtualManShowAnimator {
    /**
     * Alpha goes from 0 to 1 in a straight line, since control points (0,0) and (1,1) make the
     * path interpolator linear.
     */
    private val fadeInAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        interpolator = PathInterpolatorCompat.create(0f, 0f, 1f, 1f)
        addUpdateListener {
            updateAlpha(it)
        }
    }
    /**
     * Goes from 1 down to 0 as a fraction of the view's height, so the view starts one full height
     * below its resting place.
     */
    private val slideAnimator: ValueAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 200
        interpolator = PathInterpolatorCompat.create(0f, 0f, 1f, 1f)
        addUpdateListener {
            updateTranslationY(it)
        }
    }

    private val animatorSet: AnimatorSet = AnimatorSet().apply {
        playTogether(listOf(fadeInAnimator, slideAnimator))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                targetView?.visibility = View.VISIBLE
                // Alpha is set to 0 on start so the view does not show fully opaque before the
                // first update frame.
                targetView?.alpha = 0f
            }

            override fun onAnimationEnd(animation: Animator) {
                targetView?.visibility = View.VISIBLE
                targetView?.alpha = 1f
                listener.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                // On cancel only visibility is reset; alpha and translation keep the last values
                // written by the updates.
                targetView?.visibility = View.VISIBLE
                listener.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    private fun updateAlpha(it: ValueAnimator) {
        val alpha = it.animatedValue as? Float ?: return
        targetView?.alpha = alpha
    }

    private fun updateTranslationY(it: ValueAnimator) {
        val translationY = it.animatedValue as? Float ?: return
        targetView?.run {
            val height = height
            // Height is read on every frame. For example, a 300 px view at value 0.5 sits 150 px
            // low, and a view with height 0 never moves.
            this.translationY = height * translationY
        }
    }

    private var targetView: View? = null
    private var scope: CoroutineScope? = null

    /**
     * Replaced on every animated showAnime call; the end and cancel handlers run whichever
     * callback is stored at that moment.
     */
    var listener: () -> Unit = {}

    // Skips the animation when the view is already fully shown
    fun showAnime(targetView: View, listener: () -> Unit = { }) {
        // Translation is not checked, so a visible, fully opaque view is not animated even if it
        // is offset.
        if (targetView.visibility != View.VISIBLE || targetView.alpha < 1) {
            this.targetView = targetView
            this.listener = listener
            animatorSet.start()
        } else {
            listener()
        }
    }

    // Suspends until the show animation has finished or been cancelled
    suspend fun syncShowAnime(targetView: View, scope: CoroutineScope): Boolean {
        this.scope = scope
        return suspendCoroutine {
            // Resumes with true once the callback runs; for a view that is already shown this
            // happens at once.
            showAnime(targetView) {
                it.resume(true)
            }
        }
    }
}
