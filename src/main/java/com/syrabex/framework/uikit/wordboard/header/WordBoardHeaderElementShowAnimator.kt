/*
 * Plays a pop-in on one view: an AnimatorSet runs a 150 ms rise of scale and alpha from 0 to 1.1,
 * then a 150 ms settle from 1.1 back to 1.0. Each animated value is written straight into the
 * stored target's scaleX, scaleY and alpha. showDuangAnime must store the target and callback
 * before starting the set, because the set's listener reads both at start, end and cancel.
 * syncShowDuangAnime wraps the same run so that a coroutine waits for that callback.
 */
package com.syrabex.framework.uikit.wordboard.header

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class WordBoardHeaderElementShowAnimator {

    // 目标View对象
    private var targetView: View? = null
    private var scope:CoroutineScope? = null

    // scope版本 使用挂起方式让外部使用协程
    suspend fun syncShowDuangAnime(view: View, scope: CoroutineScope) = suspendCoroutine {
        this.scope = scope
        showDuangAnime(view) {
            it.resume(true)
        }
    }

    // 完整的duang动画
    fun showDuangAnime(view: View, function:()->Unit) {
        this.targetView = view
        this.listener = function
        animatorSet.start()
    }

    // 动画结束 具体展示或者隐藏回调 需要外部给定
    var listener: () -> Unit = {}

    /* 显示逻辑 */

    // 变大
    private val enterAnimator = ValueAnimator.ofFloat(0F, 1.1F).apply {
        duration = 150
        addUpdateListener {
            applyScaleAlphaForShow(it)
        }
    }

    // 回缩
    private val settleAnimator = ValueAnimator.ofFloat(1.1F, 1.0F).apply {
        duration = 150
        addUpdateListener {
            applyScaleAlphaForSettle(it)
        }
    }

    // 动画集
    private val animatorSet = AnimatorSet().apply {
        playSequentially(listOf(enterAnimator, settleAnimator))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // End and cancel both leave the view visible and fire the callback, so a cancelled run
            // still lets a waiting caller continue.
            override fun onAnimationEnd(animation: Animator) {
                targetView?.apply {
                    this.visibility = View.VISIBLE
                }
                listener()
            }

            override fun onAnimationCancel(animation: Animator) {
                targetView?.apply {
                    this.visibility = View.VISIBLE
                }
                listener()
            }

            override fun onAnimationStart(animation: Animator) {
                targetView?.apply {
                    // Alpha is forced to 0 first so the view does not flash at its old opacity
                    // before the first update sets a value.
                    this.alpha = 0F
                    this.visibility = View.VISIBLE
                }
            }
        })
    }


    /**
     * 变化缩放以及透明度 从缩小透明到放大不透明
     *
     */
    private fun applyScaleAlphaForShow(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.apply {
            targetView?.scaleX = this
            targetView?.scaleY = this
            targetView?.alpha = this
        }
    }

    private fun applyScaleAlphaForSettle(animation: ValueAnimator) {
        (animation.animatedValue as? Float)?.apply {
            targetView?.scaleX = this
            targetView?.scaleY = this
            targetView?.alpha = this
        }
    }

}
