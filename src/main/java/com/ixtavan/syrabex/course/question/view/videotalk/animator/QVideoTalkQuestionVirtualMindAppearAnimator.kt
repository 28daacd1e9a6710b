/*
 * Makes a single view pop in with a bounce by scaling it from 0 to 1.1, then 0.95, then 1.025, and
 * finally settling at 1. Four 200 ms animators share one easing curve and play one after another
 * in an AnimatorSet, about 800 ms in total. Each animator writes its value to both scaleX and
 * scaleY of the stored view. showBounceAnimation sets that view and a callback, and the set's
 * listener calls the callback when the run ends or is cancelled. syncShowBounceAnimation lets a
 * coroutine suspend until that callback fires.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.PathInterpolator
import androidx.core.view.isVisible
import com.ixtavan.common_library.utils.XLog
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class QVideoTalkQuestionVirtualMindAppearAnimator {

    private val TAG = "QVideoTalkQuestionVirtualMindAnimator"

    private var mView: View? = null

    var listener: () -> Unit = {}

    /**
     * A cubic easing curve that is slow at both ends, shared by all four scale steps.
     */
    private val sineInOutInterpolator = PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)

    /**
     * Overshoots to 1.1 so the later steps can fall back below 1 and rise again for the bounce.
     */
    private val scaleUpAnimator = ObjectAnimator.ofFloat(0f, 1.1f).apply {
        duration = 200L
        interpolator = sineInOutInterpolator
        addUpdateListener {
            (it.animatedValue as? Float)?.let {
                mView?.scaleX = it
                mView?.scaleY = it
            }
        }
    }

    /**
     * Undershoots to 0.95, reversing the first overshoot.
     */
    private val scaleDownAnimator = ObjectAnimator.ofFloat(1.1f, 0.95f).apply {
        duration = 200L
        interpolator = sineInOutInterpolator
        addUpdateListener {
            (it.animatedValue as? Float)?.let {
                mView?.scaleX = it
                mView?.scaleY = it
            }
        }
    }

    /**
     * A smaller overshoot to 1.025 makes each swing narrower than the last.
     */
    private val scaleBounceUpAnimator = ObjectAnimator.ofFloat(0.95f, 1.025f).apply {
        duration = 200L
        interpolator = sineInOutInterpolator
        addUpdateListener {
            (it.animatedValue as? Float)?.let {
                mView?.scaleX = it
                mView?.scaleY = it
            }
        }
    }

    /**
     * Ends at exactly 1f so the view is left at its normal size.
     */
    private val scaleStableAnimator = ObjectAnimator.ofFloat(1.025f, 1f).apply {
        duration = 200L
        interpolator = sineInOutInterpolator
        addUpdateListener {
            (it.animatedValue as? Float)?.let {
                mView?.scaleX = it
                mView?.scaleY = it
            }
        }
    }

    private val animatorSet = AnimatorSet().apply {
        //添加动画
        this.playSequentially(
            scaleUpAnimator,
            scaleDownAnimator,
            scaleBounceUpAnimator,
            scaleStableAnimator
        )
        this.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                // The view is set to zero scale before it is made visible, so it grows from
                // nothing and never flashes at full size.
                mView?.scaleX = 0f
                mView?.scaleY = 0f
                mView?.isVisible = true
            }

            override fun onAnimationEnd(animator: Animator) {
                mView?.isVisible = true
                XLog.d(TAG, "bounce animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
                listener()
            }

            // A cancel keeps the view visible at whatever scale it reached and still runs the
            // callback.
            override fun onAnimationCancel(animator: Animator) {
                mView?.isVisible = true
                XLog.d(TAG, "bounce animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
                listener()
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
    }

    fun showBounceAnimation(view: View?, function: () -> Unit) {
        mView = view
        this.listener = function
        animatorSet.start()
    }

    /**
     * Returns true after the bounce ends or is cancelled, and logs the view's class before
     * starting.
     */
    suspend fun syncShowBounceAnimation(view: View) =
        suspendCoroutine<Boolean> {
            XLog.d(TAG, "bounce animator -> ${view.javaClass.simpleName} : sync show animation")
            showBounceAnimation(view) {
                it.resume(true)
            }
        }
}
