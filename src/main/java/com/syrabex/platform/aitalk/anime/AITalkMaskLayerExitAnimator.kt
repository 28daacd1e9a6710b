/*
 * Slides a view rightward off the screen while fading it out over 300 ms with a decelerating
 * curve, then hides it and runs a caller callback. exitAnime stores the view, the slide distance
 * and the callback in fields shared with the animator hooks, then starts one AnimatorSet that
 * plays the translation and alpha animators together. On end or cancel the view becomes GONE with
 * its translation reset to 0 and alpha to 1, so it keeps no leftover offset or transparency. A
 * view that is not visible or is already transparent skips the animation and gets the callback at
 * once. syncExitAnime suspends until that callback resumes it with true.
 */
package com.syrabex.platform.aitalk.anime

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.blankj.utilcode.util.ScreenUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 画面退场动画
 */
class AITalkMaskLayerExitAnimator {

    private var targetView: View? = null
    private var scope: CoroutineScope? = null
    /**
     * Distance in pixels to the screen's right edge, measured in exitAnime before each start. On
     * each frame translationX equals the animated fraction times this distance.
     */
    private var slideDistance: Int = 0

    // 动画监听器
    var listener: () -> Unit = fun() {}

    // 平移动画 0 → 1
    private val slideAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        interpolator = PathInterpolatorCompat.create(0.25f, 0.46f, 0.45f, 0.94f) // 减速曲线
        duration = 300
        addUpdateListener { updateTranslationX(it) }
    }

    private fun updateTranslationX(animation: ValueAnimator) {
        val value = (animation.animatedValue as Float)
        targetView?.translationX = value * slideDistance
    }

    // 透明度动画：1 → 0
    private val fadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 300
        interpolator = PathInterpolatorCompat.create(0.25f, 0.46f, 0.45f, 0.94f) // 减速曲线
        addUpdateListener { updateAlpha(it) }
    }

    private fun updateAlpha(animation: ValueAnimator) {
        targetView?.alpha = animation.animatedValue as Float
    }

    private val animatorSet = AnimatorSet().apply {
        playTogether(arrayListOf<Animator>(slideAnimator, fadeAnimator))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                targetView?.visibility = View.VISIBLE
                targetView?.translationX = 0f
                targetView?.alpha = 1f
            }

            override fun onAnimationEnd(animation: Animator) {
                targetView?.visibility = View.GONE
                targetView?.translationX = 0f
                targetView?.alpha = 1f
                listener()
            }

            override fun onAnimationCancel(animation: Animator) {
                targetView?.visibility = View.GONE
                targetView?.translationX = 0f
                targetView?.alpha = 1f
                listener()
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /** 退场动画 */
    fun exitAnime(view: View, function: () -> Unit = fun() {}) {
        // Because of the negation, an alpha of 0 or below counts as already hidden and runs the
        // callback without animating.
        if (view.visibility != View.VISIBLE || !(view.alpha > 0f)) {
            function()
        } else {
            this.targetView = view
            val screenWidth = ScreenUtils.getScreenWidth()
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // Example: a screen width of 1080 and a view left edge at 200 give 880, so at fraction
            // 0.5 translationX is 440.
            slideDistance = screenWidth - location[0] // 滑出到屏幕右边缘的距离
            this.listener = function
            animatorSet.start()
        }
    }

    suspend fun syncExitAnime(view: View, coroutineScope: CoroutineScope): Boolean {
        this.scope = coroutineScope
        return suspendCoroutine {
            // The coroutine resumes through this callback on both the immediate path and the end
            // or cancel hook.
            exitAnime(view) { it.resume(true) }
        }
    }
}
