/*
 * Fades a view from opaque to fully transparent over 200 ms through a one-animator AnimatorSet.
 * showAnime stores the view and callback in fields read by the listeners, then starts the set.
 * Start forces alpha to 1, and both end and cancel leave alpha at 0 and report true.
 */
package com.syrabex.framework.uikit.wordboard.anime

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import com.ixtavan.common_library.utils.XLog

class WordBoardCountDownDismissAnimator {
    companion object {
        private const val TAG = "LiveCourseWordBoardCountDownDismissAnimator"
    }

    private var targetView: View? = null
    private var listener: ((complete: Boolean) -> Unit)? = null

    private val fadeAnimator = ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 200
        addUpdateListener {
            onFadeUpdate(it)
        }
    }

    private val animatorSet = AnimatorSet().apply {
        playSequentially(fadeAnimator)

        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                targetView?.alpha = 1f
            }

            // Sets alpha to exactly 0, whatever value the last frame produced.
            override fun onAnimationEnd(animation: Animator) {
                targetView?.alpha = 0f
                XLog.d(TAG, "onAnimationEnd")
                listener?.invoke(true)
            }

            // A cancel still leaves the view fully transparent and reports true, just as a
            // finished fade does.
            override fun onAnimationCancel(animation: Animator) {
                targetView?.alpha = 0f
                XLog.d(TAG, "onAnimationCancel")
                listener?.invoke(true)
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }


    /**
     * Frames whose value is not a Float are skipped.
     */
    private fun onFadeUpdate(it: ValueAnimator) {
        val value = (it.animatedValue as? Float) ?: return
        targetView?.alpha = value
    }

    fun getListener(): ((complete: Boolean) -> Unit)? {
        return listener
    }

    fun setListener(listener: ((complete: Boolean) -> Unit)?) {
        this.listener = listener
    }

    /**
     * A null view still runs the fade and still fires the callback.
     */
    fun showAnime(targetView: View?, listener: ((complete: Boolean) -> Unit)?) {
        this.targetView = targetView
        this.listener = listener
        animatorSet.start()
    }

}
