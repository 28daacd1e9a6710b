/*
 * Fades a single view in or out over 150 ms and lets a coroutine suspend until the fade finishes.
 * Each suspend function stores the view and a completion callback in shared fields, starts one of
 * two prebuilt ObjectAnimators and resumes with true when that animator ends or is cancelled.
 * Because the fields are shared, a new fade retargets any fade still running.
 */
package com.ixtavan.syrabex.course.question.view.live.badge.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class QReviewLiveBadgeQuestionAlphaAnimator {

    private var mView: View? = null
    /**
     * Called when the current animator ends or is cancelled; each start replaces it, so only the
     * latest caller's callback runs.
     */
    var listener: () -> Unit = {}

    /**
     * Animates 0 to 1 into the alpha of whatever view mView holds on each frame; a non-Float value
     * skips that frame.
     */
    private val showAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
        duration = 150
        addUpdateListener {
            mView?.alpha = it.animatedValue as? Float ?: return@addUpdateListener
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                mView?.visibility = View.VISIBLE
                mView?.alpha = 1f
                listener()
            }

            // A cancelled fade-in still fires the callback so a suspended caller resumes, leaving
            // alpha where the fade stopped.
            override fun onAnimationCancel(animation: Animator) {
                listener()
            }

            override fun onAnimationStart(animation: Animator) {
                mView?.visibility = View.VISIBLE
                mView?.alpha = 0f
            }
        })
    }

    private fun showAnime(view: View, listener: () -> Unit) {
        mView = view
        this.listener = listener

        MainScope().launch {
            mView?.alpha = 0f
            mView?.visibility = View.VISIBLE
        }
        showAnime.start()
    }

    private var mCoroutineScope: CoroutineScope? = null

    /**
     * Suspends until the fade-in ends or is cancelled, then returns true.
     */
    suspend fun syncShowAnime(view: View, coroutineScope: CoroutineScope) : Boolean {
        mCoroutineScope = coroutineScope
        return suspendCoroutine<Boolean> { continuation ->
            showAnime(view) {
                continuation.resume(true)
            }
        }
    }

    private val dismissAnime = ObjectAnimator.ofFloat(1f, 0f).apply {
        duration = 150
        addUpdateListener {
            val alpha = it.animatedValue as? Float ?: return@addUpdateListener
            MainScope().launch {
                mView?.alpha = alpha
            }
        }
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                mView?.visibility = View.GONE
                mView?.alpha = 0f
                listener()
            }

            // A cancelled fade-out still hides the view, so it ends up GONE either way.
            override fun onAnimationCancel(animation: Animator) {
                mView?.visibility = View.GONE
                listener()
            }

            override fun onAnimationStart(animation: Animator) {
                MainScope().launch {
                    mView?.visibility = View.VISIBLE
                    mView?.alpha = 1f
                }
            }
        })
    }

    private fun dismissAnime(view: View, listener: () -> Unit) {
        mView = view
        this.listener = listener
        dismissAnime.start()
    }

    suspend fun syncDismissAnime(view: View, coroutineScope: CoroutineScope): Boolean {
        mCoroutineScope = coroutineScope
        XLog.d("MindMapQuestion", "alpha animator -> ${view.javaClass.simpleName} : sync dismiss anime")
        return suspendCoroutine { continuation ->
            dismissAnime(view) {
                continuation.resume(true)
            }
        }
    }

}
