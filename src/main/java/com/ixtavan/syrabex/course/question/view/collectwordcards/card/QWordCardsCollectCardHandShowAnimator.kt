/*
 * Slides a view up from a dp_50 offset while fading it in, with the slide and the fade running
 * together in one set. showHandAnime points the set at the given view and starts it. The start
 * listener puts the view at zero alpha and the full offset before the first frame. End or cancel
 * pins it at full alpha and zero offset, so an interrupted run never leaves it half shown.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards.card

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.isVisible

import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.dimenPx

class QWordCardsCollectCardHandShowAnimator {

    private var mView: View? = null

    private val firstAnime = ObjectAnimator.ofFloat(1f, 0f).apply {
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
        duration = 300

        addUpdateListener {
            val value = it.animatedValue as? Float ?: return@addUpdateListener
            // value runs from 1 to 0, so with a 50 px offset translationY moves from 50 down to 0.
            mView?.translationY = dimenPx(R.dimen.dp_50) * value
        }
    }

    private val secondAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
        interpolator = PathInterpolatorCompat.create(0f, 0f, 1f, 1f)
        duration = 200

        addUpdateListener {
            val value = it.animatedValue as? Float ?: return@addUpdateListener
            mView?.alpha = value
        }
    }

    private val animatorSet = AnimatorSet().apply {
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 1f, 1f)
        playTogether(firstAnime, secondAnime)

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // End and cancel share this reset so the view rests in place however the set stops.
            override fun onAnimationEnd(animation: Animator) {
                mView?.isVisible = true
                mView?.alpha = 1f
                mView?.translationY = 0f
            }

            override fun onAnimationCancel(animation: Animator) {
                mView?.isVisible = true
                mView?.alpha = 1f
                mView?.translationY = 0f
            }

            override fun onAnimationStart(animation: Animator) {
                mView?.isVisible = true
                mView?.alpha = 0f
                mView?.translationY = dimenPx(R.dimen.dp_50).toFloat()
            }
        })
    }

    fun showHandAnime(view: View) {
        mView = view
        animatorSet.start()
    }


}
