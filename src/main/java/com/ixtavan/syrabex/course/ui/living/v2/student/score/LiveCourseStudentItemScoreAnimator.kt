/*
 * Plays a squash-and-hop bounce on one target view and reports when it finishes. Four 200 ms
 * stages run in sequence, each driving scaleX and scaleY from a single value v, and two of them
 * also move the view up and back down. Every update listener reads the shared mTargetView, so it
 * has to be set before the set starts. showDuangAnime stores the target and callback and starts
 * the set, and syncShowDuangAnime suspends a coroutine until that callback runs.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.score

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View

import androidx.core.view.animation.PathInterpolatorCompat

import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.toDp
import com.ixtavan.common_library.utils.XLog

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * desc:    奖杯分数变化动画,包含对应的进入后退出动画
 *
 */
class LiveCourseStudentItemScoreAnimator {
    companion object {
        private const val TAG = "LiveCourseStudentItemScoreAnimator"
    }

    /**
     * Every update listener and the set listener read this field, and each showDuangAnime call
     * reassigns it; while it is null, every update does nothing.
     */
    private var mTargetView: View? = null
    private var mCoroutineScope: CoroutineScope? = null

    /**
     * Stage one, squash: v goes from 0 to 1 on an ease-in-out curve, so scaleX = 1 + 0.2v grows
     * from 1 to 1.2 while scaleY = 1 - 0.2v drops from 1 to 0.8.
     */
    private val firstAnime: ValueAnimator = ObjectAnimator.ofFloat(0f, 1f).apply {
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
        duration = 200
        addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as? Float
            value?.let {
                mTargetView?.scaleY = 1 - (0.2f * it)
            }
            value?.let {
                mTargetView?.scaleX = 1 + (0.2f * it)
            }
        }
    }

    /**
     * Stage two, stretch: v goes from 1 to -0.5, taking scaleX from 1.2 to 0.9 and scaleY from 0.8
     * to 1.1, so the view ends taller than it is wide while it rises.
     */
    private val secondAnime1: ValueAnimator = ObjectAnimator.ofFloat(1f, -0.5f).apply {
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
        duration = 200
        addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as? Float
            value?.let {
                mTargetView?.scaleY = 1 - (0.2f * it)
            }
            value?.let {
                mTargetView?.scaleX = 1 + (0.2f * it)
            }
        }
    }

    /**
     * Runs alongside secondAnime1 and moves translationY from 0 to the negated dp_30 offset,
     * lifting the view; it sets no interpolator, so the animator's default applies.
     */
    private val secondAnime2: ValueAnimator = ObjectAnimator.ofFloat(0f, 1f).apply {
        duration = 200
        addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as? Float
            value?.let {
                mTargetView?.translationY = -toDp(dimenPx(R.dimen.dp_30)) * it
                XLog.d(TAG, "translationY = ${(mTargetView?.height ?: 0) * it}")
            }
        }
    }

    /**
     * The two 200 ms animators play together, so this stage also lasts 200 ms.
     */
    private val secondAnimeSet: AnimatorSet = AnimatorSet().apply {
        playTogether(arrayListOf<Animator>().apply {
            add(secondAnime1)
            add(secondAnime2)
        })
    }

    /**
     * Stage three, landing squash: v goes from -0.5 to 0.5, moving scaleX from 0.9 to 1.1 and
     * scaleY from 1.1 to 0.9.
     */
    private val thirdAnime: ValueAnimator = ObjectAnimator.ofFloat(-0.5f, 0.5f).apply {
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
        duration = 200
        addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as? Float
            value?.let {
                mTargetView?.scaleY = 1 - (0.2f * it)
            }
            value?.let {
                mTargetView?.scaleX = 1 + (0.2f * it)
            }
        }
    }

    /**
     * Mirrors secondAnime2 with v running from 1 to 0, bringing translationY back from the full
     * lift to 0 while thirdAnime squashes.
     */
    private val thirdAnime2: ValueAnimator = ObjectAnimator.ofFloat(1f, 0f).apply {
        duration = 200
        addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as? Float
            value?.let {
                mTargetView?.translationY = -toDp(dimenPx(R.dimen.dp_30)) * it
            }
        }
    }

    private val thirdAnimeSet: AnimatorSet = AnimatorSet().apply {
        playTogether(arrayListOf<Animator>().apply {
            add(thirdAnime)
            add(thirdAnime2)
        })
    }

    /**
     * Stage four, settle: v goes from 0.5 to 0, returning scaleX from 1.1 and scaleY from 0.9 to
     * exactly 1, the same values the set listener resets to.
     */
    private val forthAnime: ValueAnimator = ObjectAnimator.ofFloat(0.5f, 0f).apply {
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
        duration = 200
        addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as? Float
            value?.let {
                mTargetView?.scaleY = 1 - (0.2f * it)
            }
            value?.let {
                mTargetView?.scaleX = 1 + (0.2f * it)
            }
        }
    }
    /**
     * Plays the stages one after another for 4 × 200 ms = 800 ms; the scale never jumps, because
     * each stage starts at the v where the previous one ended (1, -0.5, 0.5).
     */
    private val animatorSet: AnimatorSet = AnimatorSet().apply {
        playSequentially(arrayListOf<Animator>().apply {
            add(firstAnime)
            add(secondAnimeSet)
            add(thirdAnimeSet)
            add(forthAnime)
        })
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Clears any scale or translation left from an earlier run before the first frame.
                mTargetView?.visibility = View.VISIBLE
                mTargetView?.scaleX = 1f
                mTargetView?.scaleY = 1f
                mTargetView?.translationX = 0f
                mTargetView?.translationY = 0f
            }

            // Restores the resting state, then runs the callback given to showDuangAnime.
            override fun onAnimationEnd(animation: Animator) {
                mTargetView?.visibility = View.VISIBLE
                mTargetView?.scaleX = 1f
                mTargetView?.scaleY = 1f
                mTargetView?.translationX = 0f
                mTargetView?.translationY = 0f
                XLog.d(TAG, "big duang animator -> ${mTargetView?.javaClass?.simpleName} : onAnimationEnd")
                listener.invoke()
            }

            // A cancel restores the same resting state and also runs the callback.
            override fun onAnimationCancel(animation: Animator) {
                mTargetView?.visibility = View.VISIBLE
                mTargetView?.scaleX = 1f
                mTargetView?.scaleY = 1f
                mTargetView?.translationX = 0f
                mTargetView?.translationY = 0f
                XLog.d(TAG, "big duang animator -> ${mTargetView?.javaClass?.simpleName} : onAnimationCancel")
                listener.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * Runs from onAnimationEnd and onAnimationCancel; each showDuangAnime call replaces it, and it
     * does nothing until then.
     */
    var listener: () -> Unit = {}

    /// 触发动画 参数为动画目标，以及回调
    fun showDuangAnime(targetView: View?, function: () -> Unit) {
        // The target and callback must be stored before start(), because onAnimationStart and the
        // first update read them.
        mTargetView = targetView
        listener = function
        animatorSet.start()
    }

    /**
     * Suspends the caller until the set's callback runs; suspendCoroutine gives no cancellation
     * hook, so cancelling the caller does not stop the animation.
     */
    suspend fun syncShowDuangAnime(targetView: View?, coroutineScope: CoroutineScope) = suspendCoroutine<Boolean> {
        mCoroutineScope = coroutineScope
        XLog.d(TAG, "big duang animator -> ${targetView?.javaClass?.simpleName} : sync show anime")
        showDuangAnime(targetView) {
            // Resumes the caller with true, which is the same whether the set ended or was
            // cancelled.
            it.resume(true)
        }
    }
}
