/*
 * Plays a pop-in animation on a given view. A 50 ms fade from transparent to opaque runs alongside
 * a scale sequence that goes from 4x down to 0.8x over 200 ms and then up to 1x over 200 ms.
 * showAnime stores the target view and the callback, which the update listeners and the set
 * listener read, and then starts both animations. When the scale sequence ends or is cancelled,
 * the view is made visible and the callback runs; a cancel also resets the scale to 1. Each
 * instance holds one target at a time, so a new call replaces the previous target.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.score

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.common_library.utils.XLog
import com.growingio.android.sdk.autoburry.VdsAgent

class LiveCourseStudentItemScoreNumAnimator {
    companion object {
        private const val TAG = "LiveCourseStudentItemScoreNumAnimator"
    }

    private var mTargetView: View? = null

    /**
     * Runs once each time the scale sequence ends or is cancelled; each showAnime call replaces
     * it.
     */
    var listener: () -> Unit = {}

    /**
     * Has no target property; the update listener copies each value onto whatever view mTargetView
     * holds at that moment.
     */
    private val alphaAnime: ValueAnimator =
        ObjectAnimator.ofFloat(0f, 1f).apply {
            // The control points 0.42,0,0.58,1 give an ease-in-out curve; the two scale steps use
            // the same curve.
            interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
            duration = 50
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value ->
                    mTargetView?.alpha = value
                    mTargetView?.alpha = value
                }
            }
        }

    private val firstAnime: ValueAnimator =
        ObjectAnimator.ofFloat(4f, 0.8f).apply {
            interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
            duration = 200
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value ->
                    mTargetView?.scaleY = value
                    mTargetView?.scaleX = value
                }
            }
        }

    private val secondAnime: ValueAnimator =
        ObjectAnimator.ofFloat(0.8f, 1f).apply {
            interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
            duration = 200
            addUpdateListener {
                (it.animatedValue as? Float)?.let { value ->
                    mTargetView?.scaleY = value
                    mTargetView?.scaleX = value
                }
            }
        }

    private val animatorSet: AnimatorSet =
        AnimatorSet().apply {
            // The two 200 ms steps run one after the other, 400 ms in all; the fade is not part of
            // this set, so cancelling the set does not stop the fade.
            playSequentially(listOf(firstAnime, secondAnime))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // Makes a hidden view visible as soon as the scaling starts.
                    showTarget()
                }

                override fun onAnimationEnd(animation: Animator) {
                    showTarget()
                    XLog.d(TAG, "big duang animator -> ${mTargetView?.javaClass?.simpleName} : onAnimationEnd")
                    listener.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    showTarget()
                    // Puts the scale back to 1 so a cancelled run does not leave the view part-way
                    // through the pop.
                    mTargetView?.scaleX = 1f
                    mTargetView?.scaleY = 1f
                    XLog.d(TAG, "big duang animator -> ${mTargetView?.javaClass?.simpleName} : onAnimationCancel")
                    // The callback runs on cancel as well as on end, so callers are told in both
                    // cases.
                    listener.invoke()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

    // Makes the target visible and reports the visibility change to the analytics agent
    private fun showTarget() {
        mTargetView?.let {
            it.visibility = View.VISIBLE
            VdsAgent.onSetViewVisibility(it, View.VISIBLE)
        }
    }

    fun showAnime(targetView: View?, function: () -> Unit) {
        // A null target still lets both animations run; they change nothing, but the callback is
        // still invoked.
        mTargetView = targetView
        listener = function
        alphaAnime.start()
        animatorSet.start()
    }
}
