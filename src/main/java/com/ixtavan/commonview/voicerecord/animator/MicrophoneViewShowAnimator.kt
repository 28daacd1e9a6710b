/*
 * Plays a show animation on a VoiceRecordMicrophoneView: the view scales up to full size along an
 * overshooting curve and fades up to targetAlpha, and then a callback runs. showAnime calls the
 * callback at once if the view is already shown; otherwise it stores the view and callback in
 * fields that the AnimatorSet's update and lifecycle listeners read. syncShowAnime wraps showAnime
 * so a coroutine suspends until that callback resumes it with true. showMicOnly decides whether
 * the wave and countdown children are hidden while the mic icon stays visible.
 */
package com.ixtavan.commonview.voicerecord.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.voicerecord.VoiceRecordMicrophoneView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope

/**
 * @desc 麦克风显示的动画
 */
class MicrophoneViewShowAnimator(
    private val showMicOnly: Boolean = false,
    private val targetAlpha: Float = 1.0f
) {

    private var mCoroutineScope: CoroutineScope? = null
    /**
     * Target of every update and lifecycle listener built here; each showAnime call that animates
     * replaces it with its own view.
     */
    private var mView: VoiceRecordMicrophoneView? = null
    /**
     * Callback run when the set ends or is cancelled; each animating showAnime call overwrites it
     * with its own function.
     */
    var listener: () -> Unit = {}

    /**
     * 缩放动画
     */
    private fun getScaleAnime(
        from: Float
    ): ValueAnimator {
        val animator = ObjectAnimator.ofFloat(from, 1.0f).apply {
            duration = 400L
            // The second control point's y of 1.3 makes the curve rise above 1, so the scale
            // briefly passes 1.0 before settling at 1.0 when the 400 ms end.
            interpolator = PathInterpolatorCompat.create(0.3f, 1.3f, 0.3f, 1.0f)
        }
        animator.addUpdateListener {
            val value = it.animatedValue as? Float ?: return@addUpdateListener
            mView?.scaleX = value
            mView?.scaleY = value
        }
        return animator
    }

    /**
     * 透明度渐变动画
     */
    private fun getAlphaAnime(
        from: Float,
        to: Float
    ): ValueAnimator {
        val animator = ObjectAnimator.ofFloat(from, to).apply {
            duration = 150L
            // Control points on the diagonal make this curve linear, so the 150 ms fade changes
            // alpha at a constant rate.
            interpolator = PathInterpolatorCompat.create(0.0f, 0.0f, 1.0f, 1.0f)
        }
        animator.addUpdateListener {
            val alpha = it.animatedValue as? Float ?: return@addUpdateListener
            mView?.alpha = alpha
        }
        return animator
    }

    /**
     * 创建动画组合
     */
    private fun getAnimatorSet(view: VoiceRecordMicrophoneView): AnimatorSet {
        // A hidden view always starts from scale 0.5 and alpha 0, whatever values it holds; a
        // visible view continues from its current values. For example, a visible view at scale 0.8
        // and alpha 1.0, with targetAlpha 1.0, gets only the scale animator.
        val yScale = if (view.visibility == View.VISIBLE) view.scaleX else 0.5f
        val oldAlpha = if (view.visibility == View.VISIBLE) view.alpha else 0.0f
        val animatorSet = AnimatorSet()
        val animatorList = mutableListOf<Animator>()
        if (yScale < 1.0f) {
            animatorList.add(getScaleAnime(yScale))
        }
        if (oldAlpha < targetAlpha) {
            animatorList.add(getAlphaAnime(oldAlpha, targetAlpha))
        }
        // Through showAnime this list is never empty: a hidden view always gets the scale
        // animator, and a visible view reaches here only if its scale is below 1 or its alpha is
        // below targetAlpha.
        animatorSet.playTogether(
            animatorList
        )
        animatorSet.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    mView?.apply {
                        visibility = View.VISIBLE
                    }
                    mView?.waveLottieView?.apply {
                        visibility = if (showMicOnly) View.GONE else View.VISIBLE
                    }
                    mView?.countDownProgressView?.apply {
                        visibility = if (showMicOnly) View.GONE else View.VISIBLE
                    }
                    mView?.voiceMicIcon?.apply {
                        visibility = View.VISIBLE
                    }
                    // The children are set to targetAlpha at once while only the parent alpha
                    // animates.
                    mView?.apply {
                        // The parent is reset to oldAlpha before the first frame, so the fade does
                        // not jump from a stale alpha.
                        alpha = oldAlpha
                    }
                    mView?.waveLottieView?.apply {
                        alpha = targetAlpha
                    }
                    mView?.countDownProgressView?.apply {
                        alpha = targetAlpha
                    }
                    mView?.voiceMicIcon?.apply {
                        alpha = targetAlpha
                    }
                }

                // The end state is applied again here so the view and its children are left
                // visible at targetAlpha.
                override fun onAnimationEnd(animation: Animator) {
                    mView?.apply {
                        visibility = View.VISIBLE
                    }
                    mView?.waveLottieView?.apply {
                        visibility = if (showMicOnly) View.GONE else View.VISIBLE
                    }
                    mView?.countDownProgressView?.apply {
                        visibility = if (showMicOnly) View.GONE else View.VISIBLE
                    }
                    mView?.voiceMicIcon?.apply {
                        visibility = View.VISIBLE
                    }
                    mView?.apply {
                        alpha = targetAlpha
                    }
                    mView?.waveLottieView?.apply {
                        alpha = targetAlpha
                    }
                    mView?.countDownProgressView?.apply {
                        alpha = targetAlpha
                    }
                    mView?.voiceMicIcon?.apply {
                        alpha = targetAlpha
                    }
                    XLog.d("VoiceRecordView", "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
                    listener.invoke()
                }

                // A cancel only restores the parent's visibility; the children keep the visibility
                // and alpha set in onAnimationStart, and the callback still runs.
                override fun onAnimationCancel(animation: Animator) {
                    mView?.apply {
                        visibility = View.VISIBLE
                    }
                    XLog.d("VoiceRecordView", "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
                    listener.invoke()
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            }
        )
        return animatorSet
    }

    /**
     * 执行显示的Animator
     */
    fun showAnime(
        view: VoiceRecordMicrophoneView,
        function: () -> Unit = {}
    ) {
        // Nothing needs animating, so the callback runs straight away and mView and listener stay
        // unchanged.
        if (view.visibility == View.VISIBLE && view.alpha >= targetAlpha && view.scaleX >= 1.0f) {
            function.invoke()
        } else {
            mView = view
            listener = function
            getAnimatorSet(view).start()
        }
    }

    /**
     * 协程同步执行方法
     */
    suspend fun syncShowAnime(view: VoiceRecordMicrophoneView, coroutineScope: CoroutineScope) =
        suspendCoroutine { continuation ->
            mCoroutineScope = coroutineScope
            XLog.d("VoiceRecordView", "duang animator -> ${view.javaClass.simpleName} : sync show anime")
            // The continuation is resumed from the AnimatorSet listener, so the caller suspends
            // until that listener runs the callback.
            showAnime(view) {
                continuation.resume(true)
            }
        }
}
