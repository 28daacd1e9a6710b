/*
 * Flies a view to the centre of a target view over 800 ms, shrinking it to nothing and spinning it
 * through 270 degrees, then hides it and runs the caller's callback. showThrowAnime works out the
 * centre-to-centre offset before starting, and each update frame scales that offset by the
 * progress. End and cancel both hide the view and fire the callback.
 */
package com.ixtavan.syrabex.course.question.view.collectwordcards.card

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

class QWordCardsCollectCardThrowAnimator {

    /**
     * Offset from the view's centre to the target's centre, set on each showThrowAnime call and
     * read by every update frame.
     */
    private var translationX = 0f
    private var translationY = 0f

    private var mView: View? = null

    private var listener: () -> Unit = {}

    private val anime = ObjectAnimator.ofFloat(0f, 1f).apply {
        duration = 800
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)

        addUpdateListener {
            val value = it.animatedValue as? Float ?: return@addUpdateListener
            mView?.let { v ->
                val alpha = 1 - value
                v.scaleX = alpha
                v.scaleY = alpha

                v.rotation = 270f * value

                v.translationY = translationY * value
                v.translationX = translationX * value
            }
        }

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                mView?.isInvisible = true
                listener.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                mView?.isInvisible = true
                listener.invoke()
            }

            override fun onAnimationStart(animation: Animator) {
                mView?.isVisible = true
                mView?.scaleX = 1f
                mView?.scaleY = 1f
            }
        })
    }

    fun showThrowAnime(view: View, targetView: View, function: () -> Unit) {
        mView = view

        // The cast throws unless the view's parent is a View. Example: a view at left 100, right
        // 300 in a parent at left 20 gives x 220; a target at left 500, right 700 gives toX 600,
        // so translationX is 380.
        val viewParent = view.parent as View
        val x = (view.right + view.left) * 0.5f + viewParent.left
        val y = (view.bottom + view.top) * 0.5f + viewParent.top
        val toX = (targetView.right + targetView.left) * 0.5f
        val toY = (targetView.bottom + targetView.top) * 0.5f
        translationX = toX - x
        translationY = toY - y

        listener = function
        anime.start()
    }

}
