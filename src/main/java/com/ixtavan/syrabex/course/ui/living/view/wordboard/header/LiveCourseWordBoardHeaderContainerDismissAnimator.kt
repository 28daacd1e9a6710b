/*
 * Shrinks a view from full scale to zero over 100 ms, then hides it and reports completion.
 * showAnime stores the target view and callback in fields shared with the animation listeners,
 * then starts a one-step AnimatorSet. The update listener scales whichever view is stored at that
 * moment, so a second showAnime call redirects a running animation. The start callback resets the
 * view to visible at scale 1. The end and cancel callbacks both leave it GONE at scale 0 and call
 * the callback with true.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard.header

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import com.ixtavan.common_library.utils.XLog

class LiveCourseWordBoardHeaderContainerDismissAnimator {
    private var mRootView: View? = null
    private val contentViewAnime: ValueAnimator
    private val animatorSet: AnimatorSet
    var listener: ((Boolean) -> Unit)? = null


    companion object {
        private const val TAG = "LiveCourseWordBoardHeaderContainerDismissAnimator"
    }


    init {

        //跟着组合动画第0帧开始
        contentViewAnime = ObjectAnimator.ofFloat(1.0f, 0.0f).apply {
            // Control points (0,0) and (1,1) give linear timing, so halfway through, at 50 ms, the
            // scale is 0.5.
            interpolator = PathInterpolator(0.00f, 0.00f, 1.00f, 1.00f)
            duration = 100
            // Both axes get the same value. A null stored view makes each frame a no-op.
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value ->
                    mRootView?.scaleX = value
                    mRootView?.scaleY = value
                }
            }
        }
        animatorSet = AnimatorSet().apply {
            playSequentially(
                contentViewAnime,
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    //View必须可见才能被测量
                    mRootView?.visibility = View.VISIBLE
                    mRootView?.alpha = 1.0f
                    mRootView?.scaleX = 1.0f
                    mRootView?.scaleY = 1.0f

                }

                override fun onAnimationEnd(animation: Animator) {
                    // GONE takes the view out of layout, and the scale is left at 0.
                    mRootView?.visibility = View.GONE
                    mRootView?.scaleX = 0.0f
                    mRootView?.scaleY = 0.0f
                    mRootView?.alpha = 1.0f

                    XLog.d(TAG, "onAnimationEnd")
                    listener?.invoke(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                    // The cancel path leaves the same final state and callback value as the end
                    // path.
                    mRootView?.visibility = View.GONE
                    mRootView?.scaleX = 0.0f
                    mRootView?.scaleY = 0.0f
                    mRootView?.alpha = 1.0f
                    XLog.d(TAG, "onAnimationCancel")
                    listener?.invoke(true)
                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
        }
    }


    /**
     * The shared fields are replaced before start() so that the listeners act on this view and
     * callback.
     */
    fun showAnime(targetView: View?, function: ((Boolean) -> Unit)?) {
        mRootView = targetView
        listener = function
        animatorSet.start()
    }

}
