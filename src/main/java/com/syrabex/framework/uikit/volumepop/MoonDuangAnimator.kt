/*
 * Drives a two-phase scale animation on one target view. firstAnimator eases the view from its
 * current scale to 1 + duangScale, or 1.1 times that when a pulse is wanted. If needDuang is set,
 * loopSet then plays a six-step bounce that restarts itself from its end callback until isLooping
 * is cleared. showDuangAnime sets up and starts the first phase, stopLoopAnimation cancels both
 * phases, and cleanup also drops the view. The flags needDuang and isLooping are shared between
 * callers and the animator callbacks, and syncShowDuangAnime wraps the callback-based call for
 * coroutines.
 */
package com.syrabex.framework.uikit.volumepop

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.PathInterpolator
import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs

class MoonDuangAnimator {
    private val logTag = "MoonDuangAnimator"
    /**
     * Base factor for every loop frame, applied as scale * (1 + duangScale); each new value is
     * also compared with it to skip repeated calls.
     */
    private var duangScale = 0.3f
    private var targetView: View? = null
    private var needDuang = false
    private var isLooping = false
    var listener: () -> Unit = {}

    // 只需一个插值器
    private val interpolator = PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)

    // 只需缓存一个初始动画器
    private val firstAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        this.interpolator = this@MoonDuangAnimator.interpolator
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                targetView?.visibility = View.VISIBLE
                XLog.d(logTag, "animator-> first start")
            }

            override fun onAnimationEnd(animation: Animator) {
                XLog.d(logTag, "animator-> first end")
                listener()
                // Animator.cancel also reports end after cancel, so a cancelled run still invokes
                // listener here, but onAnimationCancel has already cleared needDuang, so no loop
                // starts.
                if (needDuang) {
                    // 开始循环
                    isLooping = true
                    loopSet.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                XLog.d(logTag, "animator-> first cancel")
                isLooping = false
                needDuang = false
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no-op
            }
        })
    }

    // 循环动画使用AnimatorSet管理
    private val loopSet = AnimatorSet().apply {
        val shrinkAnim = ValueAnimator.ofFloat(1.1f, 0.95f).apply {
            duration = 200
            interpolator = this@MoonDuangAnimator.interpolator
            addUpdateListener { anim ->
                val scale = anim.animatedValue as? Float ?: return@addUpdateListener
                targetView?.scaleX = scale * (1 + duangScale)
                targetView?.scaleY = scale * (1 + duangScale)
            }
        }

        val expandAnim = ValueAnimator.ofFloat(0.95f, 1.2f).apply {
            duration = 200
            interpolator = this@MoonDuangAnimator.interpolator
            addUpdateListener { anim ->
                val scale = anim.animatedValue as? Float ?: return@addUpdateListener
                targetView?.scaleX = scale * (1 + duangScale)
                targetView?.scaleY = scale * (1 + duangScale)
            }
        }

        val settleAnim = ValueAnimator.ofFloat(1.2f, 1f).apply {
            duration = 200
            interpolator = this@MoonDuangAnimator.interpolator
            addUpdateListener { anim ->
                val scale = anim.animatedValue as? Float ?: return@addUpdateListener
                targetView?.scaleX = scale * (1 + duangScale)
                targetView?.scaleY = scale * (1 + duangScale)
            }
        }
        val settleAnim1 = ValueAnimator.ofFloat(1f, 1.15f).apply {
            duration = 200
            interpolator = this@MoonDuangAnimator.interpolator
            addUpdateListener { anim ->
                val scale = anim.animatedValue as? Float ?: return@addUpdateListener
                targetView?.scaleX = scale * (1 + duangScale)
                targetView?.scaleY = scale * (1 + duangScale)
            }
        }
        val settleAnim2 = ValueAnimator.ofFloat(1.15f, 1f).apply {
            duration = 200
            interpolator = this@MoonDuangAnimator.interpolator
            addUpdateListener { anim ->
                val scale = anim.animatedValue as? Float ?: return@addUpdateListener
                targetView?.scaleX = scale * (1 + duangScale)
                targetView?.scaleY = scale * (1 + duangScale)
            }
        }
        val settleAnim3 = ValueAnimator.ofFloat(1f, 1.1f).apply {
            duration = 200
            interpolator = this@MoonDuangAnimator.interpolator
            addUpdateListener { anim ->
                val scale = anim.animatedValue as? Float ?: return@addUpdateListener
                targetView?.scaleX = scale * (1 + duangScale)
                targetView?.scaleY = scale * (1 + duangScale)
            }
        }

        playSequentially(
            shrinkAnim, expandAnim, settleAnim, settleAnim1,
            settleAnim2, settleAnim3
        )
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                XLog.d(logTag, "animator-> second start")
            }

            override fun onAnimationEnd(animation: Animator) {
                XLog.d(logTag, "animator-> second end, isLooping=$isLooping")
                // Restarting from the end callback is what makes the set loop. Because cancel also
                // reaches this callback, isLooping or targetView must be cleared before
                // cancelling, or the set restarts at once.
                if (targetView != null && isLooping) {
                    this@apply.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                XLog.d(logTag, "animator-> second cancel")
            }

            override fun onAnimationRepeat(animation: Animator) {
                // no-op
            }
        })
    }

    fun cleanup() {
        stopLoopAnimation()
        targetView = null
    }

    @SuppressLint("SuspiciousIndentation")
    fun showDuangAnime(view: View?, value: Float, needDuang: Boolean, function: () -> Unit) {
        XLog.d(logTag, "animator-> ${view?.scaleX}")
        // When value equals the current duangScale, the call returns before storing the view or
        // listener, and function is invoked right away. Because duangScale starts at 0.3, a first
        // call with 0.3 does nothing else.
        if (value == duangScale) {
            function()
            return
        }
        if (view == null) return
        targetView = view
        this.duangScale = value
        // Cancelling fires firstAnimator's end callback while the previous listener is still
        // stored, so an earlier caller is notified before listener is replaced below.
        stopLoopAnimation()
        listener = function
        val currentScale = view.scaleX
        val targetScale = if (needDuang) (1 + duangScale) * 1.1f else (1 + duangScale)
        // Time grows with distance at 200 ms per 0.4 of scale: from 1.0 to 1.65 it is 0.65 / 0.4 *
        // 200 = 325 ms. An equal current and target scale give 0 ms.
        val duration = (abs(targetScale - currentScale) / 0.4 * 200).toLong()

        // 复用现有动画器并设置属性
        firstAnimator.removeAllUpdateListeners() // 移除之前的监听器
        firstAnimator.duration = duration // 更新时长
        firstAnimator.addUpdateListener { anim ->
            val animatedValue = anim.animatedValue as? Float ?: return@addUpdateListener
            val newScale = currentScale + (targetScale - currentScale) * animatedValue
            targetView?.scaleX = newScale
            targetView?.scaleY = newScale
        }

        // Stored after stopLoopAnimation, whose cancel clears needDuang, so the end callback reads
        // this call's value.
        this.needDuang = needDuang
        isLooping = false
        firstAnimator.start()
    }

    // 停止循环动画
    fun stopLoopAnimation() {
        XLog.d(logTag, "stopLoopAnimation called")
        // Cleared before cancelling because loopSet's end callback, reached through cancel,
        // restarts the set while this is true.
        isLooping = false
        // 如果循环动画正在运行，则取消它
        if (loopSet.isRunning) {
            loopSet.cancel()
        }
        // 如果初始动画也正在运行，则取消它
        if (firstAnimator.isRunning) {
            firstAnimator.cancel()
        }
    }

    /**
     * This resumes with true when firstAnimator's end callback invokes the listener, or at once
     * when value equals the current duangScale.
     */
    suspend fun syncShowDuangAnime(view: View, value: Float, needDuang: Boolean):Boolean = suspendCoroutine {
        XLog.d(logTag, "animator -> sync show anime")
        showDuangAnime(view, value, needDuang) {
            it.resume(true)
        }
    }
}
