/*
 * Fades a view out over 200 ms while shrinking it from 1.1 to 1.0 scale, and lets a coroutine wait
 * for that to finish. syncShowAnime passes the view and a resume callback to showAnime, which
 * stores both and starts the shared animator. The animator's end or cancel hook then calls the
 * stored callback, which resumes the caller with true.
 */
package com.ixtavan.syrabex.course.question.view.live.badge.animator

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.isVisible
import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class QReviewLiveBadgeQuestionBadgeDismissAnimator {

    private var mView: View? = null
    private val firstAnime: ValueAnimator =
        ObjectAnimator.ofFloat(1f, 0f).apply {
            duration = 200
            addUpdateListener {
                when (val value = it.animatedValue) {
                    is Float -> {
                        mView?.alpha = value
                        // Scale follows the value: 1.1 at value 1, 1.05 at 0.5, and back to 1.0 at
                        // 0.
                        mView?.scaleX = 1 + value * 0.1f
                        mView?.scaleY = 1 + value * 0.1f
                    }
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    mView?.isVisible = true
                    mView?.alpha = 0f
                }

                override fun onAnimationEnd(animation: Animator) {
                    listener()
                }

                override fun onAnimationCancel(animation: Animator) {
                    listener()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
        }

    private var mCoroutineScope: CoroutineScope? = null

    var listener: () -> Unit = {}

    private fun showAnime(view: View, function: () -> Unit) {
        mView = view
        listener = function
        // This runs on the main dispatcher, so it may run after the animator below has already
        // started.
        MainScope().launch {
            mView?.alpha = 0f
            mView?.isVisible = true
        }
        firstAnime.start()
    }

    suspend fun syncShowAnime(view: View, coroutineScope: CoroutineScope): Boolean {
        mCoroutineScope = coroutineScope
        XLog.d("MindMapQuestion", "down animator -> ${view.javaClass.simpleName} : sync show anime")
        return suspendCoroutine<Boolean> { cont ->
            showAnime(view) {
                cont.resume(true)
            }
        }
    }
}
