/*
 * Plays a one-step shrink-and-fade on a view, then hides it with GONE. A single 150 ms animator
 * moves scaleX, scaleY and alpha together from 1 down to 0. showDuangAnime stores the view and
 * callback in fields that the frame and lifecycle listeners read, then starts the set.
 * syncShowDuangAnime wraps that call in a suspend function that returns true once the callback
 * runs.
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
 * 摆动``大``消失动画
 * 动画的消失动画是 100% -> 0%
 */
class LiveCourseWordBoardHeaderElementDismissAnimator {

    /**
     * The animator has no target property; the update listener copies each value onto the stored
     * view, so all three properties always share one value.
     */
    private val firstAnime = ObjectAnimator.ofFloat(1f, 0f).apply {
        duration = 150L
        addUpdateListener {
            val value = (it.animatedValue as? Float) ?: return@addUpdateListener

            mView?.scaleX = value
            mView?.scaleY = value
            mView?.alpha = value
        }
    }

    private val animatorSet = AnimatorSet().apply {
        playSequentially(
            arrayListOf<Animator>(
                firstAnime
            )
        )
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) = Unit

            override fun onAnimationEnd(animation: Animator) {
                // Fixes the final state at GONE and scale 0, whatever the last animated frame was.
                mView?.visibility = View.GONE
                mView?.scaleX = 0f
                mView?.scaleY = 0f

                XLog.d(
                    "MindMapQuestion",
                    "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd"
                )
                // 回调监听
                listener.invoke()
            }

            // Cancel hides the view but leaves scale and alpha at the frame reached, and still
            // calls the callback so a suspended caller is released.
            override fun onAnimationCancel(animation: Animator) {
                mView?.visibility = View.GONE
                XLog.d(
                    "MindMapQuestion",
                    "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel"
                )
                // 回调监听
                listener.invoke()
            }

            // Resets the view to full size and opacity before the first frame, so the shrink
            // starts from 1 even if the view was left scaled down.
            override fun onAnimationStart(animation: Animator) {
                mView?.alpha = 1f
                mView?.scaleX = 1f
                mView?.scaleY = 1f
                mView?.visibility = View.VISIBLE
            }
        })
    }

    private var mView: View? = null
    private var mCoroutineScope: CoroutineScope? = null

    var listener: () -> Unit = {}

    /**
     * Overwrites the shared view and callback before starting; the listeners read these fields on
     * every frame and at end.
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

        // Suspends until the end or cancel callback resumes it with true.
        return suspendCoroutine<Boolean> { continuation ->
            showDuangAnime(view){
                continuation.resume(true)
            }
        }
    }

}
