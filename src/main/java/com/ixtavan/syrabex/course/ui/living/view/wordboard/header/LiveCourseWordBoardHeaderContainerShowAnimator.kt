/*
 * Fades a view in while scaling it through three back-to-back steps, then leaves it fully shown.
 * showAnime stores the target view and callback in fields that the update and set listeners read,
 * then starts an outer AnimatorSet. That set plays the 100 ms alpha animator together with a 550
 * ms scale chain (150 + 200 + 200), so the fade ends long before the bounce settles. The start
 * callback applies the first-frame values, and the end and cancel callbacks both snap to alpha 1
 * and scale 1 before calling the callback with true.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard.header

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import com.ixtavan.common_library.utils.XLog

/**
 * 单词板头部区域出现：淡入的同时依次缩放 0.3 → 1.1 → 0.95 → 1.0
 */
class LiveCourseWordBoardHeaderContainerShowAnimator {
    private var mRootView: View? = null
    private val alphaAnimator: ValueAnimator
    private val scaleAnimatorSet: AnimatorSet
    private val animatorSet: AnimatorSet
    var listener: ((Boolean) -> Unit)? = null


    companion object {
        private const val TAG = "LiveCourseWordBoardHeaderContainerShowAnimator"
    }


    init {

        // The alpha animation is linear, from 0 to 1 over 100 ms, so it reaches 0.5 at 50 ms.
        alphaAnimator = ObjectAnimator.ofFloat(0.0f, 1.0f).apply {
            interpolator = PathInterpolator(0.00f, 0.00f, 1.00f, 1.00f)
            duration = 100

            addUpdateListener {
                (it.animatedValue as? Float)?.let { value ->
                    mRootView?.alpha = value
                }
            }

        }

        // The steps meet end to end, so the scale reaches 1.1 at 150 ms, 0.95 at 350 ms and 1.0 at
        // 550 ms. Each update writes the same value to both axes.
        scaleAnimatorSet = AnimatorSet().apply {
            playSequentially(
                ObjectAnimator.ofFloat(0.3f, 1.1f).apply {
                    // All three steps share this curve, which moves slowly at both ends of each
                    // step and fastest in the middle.
                    interpolator = PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)
                    duration = 150
                    addUpdateListener {
                        (it.animatedValue as? Float)?.let { value ->
                            mRootView?.scaleX = value
                            mRootView?.scaleY = value
                        }
                    }
                },
                ObjectAnimator.ofFloat(1.1f, 0.95f).apply {
                    interpolator = PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)
                    duration = 200
                    addUpdateListener {
                        (it.animatedValue as? Float)?.let { value ->
                            mRootView?.scaleX = value
                            mRootView?.scaleY = value
                        }
                    }

                },
                ObjectAnimator.ofFloat(0.95f, 1.0f).apply {
                    interpolator = PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)
                    duration = 200
                    addUpdateListener {
                        (it.animatedValue as? Float)?.let { value ->
                            mRootView?.scaleX = value
                            mRootView?.scaleY = value
                        }
                    }
                },

                )

        }

        //跟着组合动画第0帧开始
        animatorSet = AnimatorSet().apply {
            // playTogether starts the alpha and the scale chain on the same frame, and the set
            // finishes when the longer 550 ms chain does.
            playTogether(
                alphaAnimator,
                scaleAnimatorSet
            )
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    //View必须可见才能被测量
                    mRootView?.visibility = View.VISIBLE
                    mRootView?.alpha = 0.0f
                    mRootView?.scaleX = 0.3f
                    mRootView?.scaleY = 0.3f

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Snapping to exact final values guards against the last frame landing
                    // slightly short of 1.
                    mRootView?.visibility = View.VISIBLE
                    mRootView?.scaleX = 1.0f
                    mRootView?.scaleY = 1.0f
                    mRootView?.alpha = 1.0f

                    XLog.d(TAG, "onAnimationEnd")
                    listener?.invoke(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                    // A cancel also leaves the view fully shown rather than hidden, and still
                    // reports true.
                    mRootView?.visibility = View.VISIBLE
                    mRootView?.scaleX = 1.0f
                    mRootView?.scaleY = 1.0f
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
     * This entry point is shared in form with the dismiss animator: the target view and callback
     * are stored before start(), and calling it again while running redirects the running
     * listeners.
     */
    fun showAnime(targetView: View?, function: ((Boolean) -> Unit)?) {
        mRootView = targetView
        listener = function
        animatorSet.start()
    }


}
