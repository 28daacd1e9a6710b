/*
 * Scales a view to 1.1× while it is pressed and back to 1× on release, then runs a callback. Both
 * animators run progress from 0 to 1 and set the scale of whichever view is stored in mView,
 * instead of animating a target property. showDownAnime must run before showUpAnime for the press
 * to show; the release animation always starts from 1.1×. mListener and mView are shared by both
 * animators and are replaced on each call.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards.card

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat

/**
 * 卡片触摸动画：按下时放大到 1.1 倍，抬起时还原并回调 mListener
 */
class QWordCardsCollectCardTouchAnimator {


    /**
     * Runs when the release animation ends or is cancelled; showUpAnime replaces it on every call.
     */
    var mListener: () -> Unit = {}

    /**
     * Set by showDownAnime, and by showUpAnime only when no press is running, so a release during
     * a press keeps the pressed view.
     */
    private var mView: View? = null
    /**
     * Uses an ease-in Bezier over 200 ms with scale = 1 + progress × 0.1, so progress 0.5 gives
     * 1.05; the end callback pins the scale at 1.1.
     */
    private val downAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
        interpolator = PathInterpolatorCompat.create(0.42F, 0F, 1F, 1F)
        duration = 200
        addUpdateListener {
            val progress = it.animatedValue as? Float ?: return@addUpdateListener
            mView?.apply {
                val value = 1 + progress * 0.1f
                scaleX = value
                scaleY = value
            }
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                mView?.apply {
                    scaleX = 1.1f
                    scaleY = 1.1f
                }
            }
        })
    }

    private val upAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
        interpolator = PathInterpolatorCompat.create(0.42F, 0F, 1F, 1F)
        duration = 200
        addUpdateListener {
            val progress = it.animatedValue as? Float ?: return@addUpdateListener
            mView?.apply {
                // Mirrors the press: progress 0.5 gives 1.05 and progress 1 gives 1.0.
                val value = 1.1f - progress * 0.1f
                scaleX = value
                scaleY = value
            }
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // A cancelled release still restores visibility and full size and fires mListener, so
            // callers get their callback either way.
            override fun onAnimationCancel(animation: Animator) {
                mView?.apply { visibility = View.VISIBLE }
                mView?.apply { scaleX = 1f }
                mView?.apply { scaleY = 1f }
                mListener.invoke()
            }

            override fun onAnimationStart(animation: Animator) {
                mView?.apply { visibility = View.VISIBLE }
                mView?.apply { scaleX = 1f }
                mView?.apply { scaleY = 1f }
            }

            override fun onAnimationEnd(animation: Animator) {
                mView?.apply { visibility = View.VISIBLE }
                mListener.invoke()
            }
        })
    }

    fun showDownAnime(view: View) {
        mView = view
        downAnime.start()
    }

    fun showUpAnime(view: View, function: () -> Unit) {
        mListener = function
        // Cancelling the press fires its end callback, which sets 1.1× before the release starts
        // on the same view.
        if (downAnime.isRunning) {
            downAnime.cancel()
            upAnime.start()
        } else {
            mView = view
            upAnime.start()
        }
    }
}
