/*
 * Fades a view in from fully transparent to opaque over 200 ms with a linear curve, then runs a
 * caller callback. showAnime stores the target view and the callback in shared fields, then starts
 * one AnimatorSet. The set's update listener writes alpha each frame, and its start, end and
 * cancel hooks force the view visible and call the stored callback. A view that is already visible
 * at full alpha skips the animation and gets the callback at once. syncShowAnime suspends until
 * that callback resumes it with true.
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

class AITalkBackgroundMaskLayerShowAnimator {

    /**
     * Set by showAnime before each start, so the animator hooks always act on the view stored
     * last.
     */
    private var targetView: View? = null
    private var scope: CoroutineScope? = null

    // 动画监听器
    var listener: () -> Unit = fun() {}

    // 透明度动画：0 → 1
    private val alphaAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        interpolator = PathInterpolatorCompat.create(0f, 0f, 1f, 1f) // 线性曲线
        addUpdateListener { updateAlpha(it) }
    }

    /** 透明度回调 */
    private fun updateAlpha(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue
        if (value is Float)
            // Values that are not Float are ignored, leaving alpha unchanged for that frame.
            targetView?.alpha = value
    }

    // 组合动画：透明度
    private val animatorSet = AnimatorSet().apply {
        playTogether(arrayListOf<Animator>(alphaAnimator))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                targetView?.visibility = View.VISIBLE
                targetView?.alpha = 0f
            }

            override fun onAnimationEnd(animation: Animator) {
                targetView?.visibility = View.VISIBLE
                targetView?.alpha = 1f
                listener()
            }

            override fun onAnimationCancel(animation: Animator) {
                targetView?.visibility = View.VISIBLE
                listener()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /** 展示动画 */
    fun showAnime(view: View, function: () -> Unit = fun() {}) {
        // Example: a visible view at alpha 1 calls function right away, while a visible view at
        // alpha 0.4, or a hidden one, replays the fade from alpha 0.
        if (view.visibility == View.VISIBLE && !(view.alpha < 1f)) {
            function()
        } else {
            this.targetView = view
            view.translationX = 0f
            this.listener = function
            animatorSet.start()
        }
    }

    suspend fun syncShowAnime(view: View, coroutineScope: CoroutineScope): Boolean {
        this.scope = coroutineScope
        return suspendCoroutine {
            // Both paths of showAnime end in this callback, either directly or through the end or
            // cancel hook, so the coroutine resumes once per call.
            showAnime(view) { it.resume(true) }
        }
    }
}
