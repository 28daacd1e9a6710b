/*
 * Collapses a target view's width from a device-dependent full width to zero over 200 ms, then
 * restores it. showAnime stores the view and callback in fields that the update and lifecycle
 * listeners read, then starts the animation. Each animated fraction goes through changeWidth. On
 * start, end and cancel the view is made visible and set to full width. End and cancel both pass
 * true to the callback.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx

class LiveCourseRealStudentWordBoardDismissAnimator {
    companion object {
        private const val TAG = "LiveCourseRealStudentWordBoardDismissAnimator"
    }

    private var mRootView: View? = null
    var listener: ((Boolean) -> Unit)? = null
    private val contentViewAnime: ValueAnimator
    private val animatorSet: AnimatorSet
    /**
     * Full width in pixels: dp_160 when IS_PAD is 1, otherwise dp_320. changeWidth scales this by
     * the animated fraction.
     */
    private val originWidth =
        if (RouterPath.IS_PAD == 1) {
            dimenPx(R.dimen.dp_160)
        } else {
            dimenPx(R.dimen.dp_320)
        }

    init {
        val scaleYAnimator: ValueAnimator =
            ObjectAnimator.ofFloat(*floatArrayOf(1.0f, 0.0f))
        // The Bézier curve's end tangent is flat, so the collapse slows to a stop as the fraction
        // nears 0.
        scaleYAnimator.interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1.000f)
        scaleYAnimator.duration = 200L
        // The animator has no target property, so this listener alone turns each fraction into a
        // width.
        scaleYAnimator.addUpdateListener {
            (it.animatedValue as? Float)?.also { curValue ->
                changeWidth(curValue)
            }
        }
        contentViewAnime = scaleYAnimator
        animatorSet = AnimatorSet()
        val animList = ArrayList<Animator>()

        animList.add(contentViewAnime)

        animatorSet.playTogether(animList)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                mRootView?.isVisible = true
                XLog.d(TAG, "onAnimationEnd")
                // After the collapse the view is set back to full width rather than left at zero.
                changeWidth(1.0f)
                listener?.invoke(true)
            }

            override fun onAnimationCancel(animation: Animator) {
                mRootView?.isVisible = true
                changeWidth(1.0f)
                XLog.d(TAG, "onAnimationCancel")
                listener?.invoke(true)
            }

            override fun onAnimationStart(animation: Animator) {
                mRootView?.isVisible = true
                changeWidth(1.0f)
            }

        })

    }


    /**
     * With no FrameLayout params, new ones are built and their width is then overwritten. A null
     * view gets nothing. If dp_320 is 640 px, a value of 0.5 gives a width of 320.
     */
    fun changeWidth(value: Float) {
        val lp = mRootView?.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(
            dimenPx(R.dimen.dp_40),
            (originWidth * value).toInt()
        )
        lp.width = (originWidth * value).toInt()
        mRootView?.layoutParams = lp
    }

    /**
     * This replaces the view and callback that every listener reads, so it takes effect on an
     * animation that is already running.
     */
    fun showAnime(targetView: View?, function: ((Boolean) -> Unit)?) {
        mRootView = targetView
        listener = function
        contentViewAnime.start()
        animatorSet.start()
    }
}
