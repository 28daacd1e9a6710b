/*
 * Plays a pop-in on a view in two chained 150 ms steps. scaleX, scaleY and alpha rise together
 * from 0 to 1.1, then settle from 1.1 to 1. Both animators write to the view stored by
 * showDuangAnime. The set's listener makes the view visible at start and reports end or cancel
 * through the stored callback. syncShowDuangAnime suspends until that callback runs, then returns
 * true.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard.header

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope

/**
 * 摆动``大``出现动画
 * 大的ScaleX、ScaleY
 * 动画的出现动画是 0% -> 110% -> 100%
 */
class LiveCourseWordBoardHeaderElementShowAnimator {

    /**
     * The first step overshoots to 1.1; values are copied onto the view in the update listener
     * rather than through a target property.
     */
    private val firstAnime = ObjectAnimator.ofFloat(0f, 1.1f).apply {
        duration = 150L
        addUpdateListener {
            val value = (it.animatedValue as? Float) ?: return@addUpdateListener

            mView?.scaleX = value
            mView?.scaleY = value
            mView?.alpha = value
        }
    }

    /**
     * Starts at the value where the first step ends, so the whole show takes 300 ms and finishes
     * at exactly scale 1.
     */
    private val secondAnime = ObjectAnimator.ofFloat(1.1f, 1f).apply {
        duration = 150L
        addUpdateListener {
            val value = (it.animatedValue as? Float) ?: return@addUpdateListener

            mView?.scaleX = value
            mView?.scaleY = value
            mView?.alpha = value
        }
    }

    private val animatorSet = AnimatorSet().apply {
        // secondAnime starts only after firstAnime has ended.
        playSequentially(
            arrayListOf<Animator>(
                firstAnime,
                secondAnime
            )
        )
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                // On end the view stays visible. On cancel it also stays visible, with scale left
                // at the last frame reached.
                mView?.visibility = View.VISIBLE
                XLog.d(
                    "MindMapQuestion",
                    "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd"
                )
                // 回调监听
                listener.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                mView?.visibility = View.VISIBLE
                XLog.d(
                    "MindMapQuestion",
                    "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel"
                )
                // 回调监听
                listener.invoke()
            }

            override fun onAnimationStart(animation: Animator) {
                // Alpha is set to 0 before the view becomes visible, so the view does not flash at
                // full opacity before the first frame.
                mView?.alpha = 0f
                mView?.visibility = View.VISIBLE
            }
        })
    }

    private var mView: View? = null
    private var mCoroutineScope: CoroutineScope? = null

    var listener: () -> Unit = {}

    /**
     * Replaces the shared view and callback, then starts the set; the listeners read these fields.
     */
    fun showDuangAnime(view: View, function: () -> Unit) {
        mView = view
        listener = function
        animatorSet.start()
    }

    suspend fun syncShowDuangAnime(view: View, coroutineScope: CoroutineScope): Boolean {
        mCoroutineScope = coroutineScope

        XLog.d(
            "MindMapQuestion",
            "duang animator -> ${view.javaClass.simpleName} : sync show anime"
        )

        // Resumes with true when the end or cancel callback invokes the stored listener.
        return suspendCoroutine<Boolean> { continuation ->
            showDuangAnime(view){
                continuation.resume(true)
            }
        }
    }
}
