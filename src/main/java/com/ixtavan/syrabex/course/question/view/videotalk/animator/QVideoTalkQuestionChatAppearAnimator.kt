/*
 * Fades a single view in from transparent to opaque over 200 ms and then runs a completion
 * callback. showFadeInAnimation stores the view and callback in fields, and the shared
 * AnimatorSet's listener reads them when the animation starts, ends or is cancelled.
 * syncShowFadeInAnimation wraps the same call so a coroutine suspends until that callback fires.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.isVisible
import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class QVideoTalkQuestionChatAppearAnimator {

    private val TAG = "QVideoTalkQuestionChatShowAnimator"

    var listener: () -> Unit = {}

    private var mView: View? = null

    /**
     * The animator has no target object; the update listener writes each animated value onto
     * mView's alpha.
     */
    private val fadeInAnimator = ObjectAnimator.ofFloat(0f, 1f).apply {
        duration = 200L
        addUpdateListener {
            (it.animatedValue as? Float)?.let { value ->
                mView?.alpha = value
            }
        }
    }

    private val animatorSet = AnimatorSet().apply {
        //添加动画
        this.playSequentially(fadeInAnimator)
        this.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // Alpha is reset to 0 before the view is shown so it does not appear at its old
                // opacity for a frame.
                mView?.alpha = 0f
                mView?.isVisible = true
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                mView?.isVisible = true
                XLog.d(TAG, "fadeIn animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
                listener()
            }

            // A cancel also leaves the view visible and calls the listener, so callers cannot tell
            // it apart from a normal finish.
            override fun onAnimationCancel(animator: Animator) {
                mView?.isVisible = true
                XLog.d(TAG, "fadeIn animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
                listener()
            }

        })
    }

    fun showFadeInAnimation(view: View?, function: () -> Unit) {
        // Calling this again replaces the view and callback, which the next start, end or cancel
        // event then reads.
        mView = view
        this.listener = function
        animatorSet.start()
    }

    /**
     * Resumes with true once the fade ends or is cancelled, so a coroutine can wait for the view
     * to appear before going on.
     */
    suspend fun syncShowFadeInAnimation(view: View) = suspendCoroutine<Boolean> {
        XLog.d(TAG, "fadeIn animator -> ${view.javaClass.simpleName} : sync show animation")
        showFadeInAnimation(view) {
            it.resume(true)
        }
    }

}
