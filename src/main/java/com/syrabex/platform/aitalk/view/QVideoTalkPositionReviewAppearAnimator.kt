/*
 * Moves a view vertically into place over 500 ms, then reports completion through a callback or by
 * resuming a suspended coroutine. A single ValueAnimator is wrapped in an AnimatorSet that is
 * built once in init. The animator's frame listener and the set's lifecycle listener both read the
 * shared targetView and listener fields, which showPositionYAnimation sets before each start.
 */
package com.syrabex.platform.aitalk.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator

import com.ixtavan.common_library.utils.XLog

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class QVideoTalkPositionReviewAppearAnimator {

    private val logTag = "QVideoTalkPositionReviewAppearAnimator"
    private val animatorSet: AnimatorSet
    private val animator: ValueAnimator
    /**
     * Cubic Bézier easing with control points (0.34, 0.69) and (0.1, 1), so the motion starts
     * quickly and slows down near the end.
     */
    private val interpolator = PathInterpolator(0.34f, 0.69f,0.1f, 1f)
    private var targetView: View? = null
    var listener: () -> Unit = {}

    init {

        // Slides the view up from one height below into place
        animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 500L
        animator.interpolator = interpolator
        animator.addUpdateListener {
            val value = (it.animatedValue as? Float) ?: return@addUpdateListener
            targetView?.apply {
                visibility = View.VISIBLE
                // The offset scales with the view's current height; for a 200 px view it is 200 at
                // value 1, 100 at 0.5 and 0 at the end.
                translationY = height * value
            }
        }

        animatorSet = AnimatorSet()
        animatorSet.playTogether(animator)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                targetView?.apply {
                    visibility = View.VISIBLE
                    // This runs before the first frame, and that first update then replaces the
                    // offset with height times the animated value.
                    translationY = height * -1f
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                targetView?.apply {
                    visibility = View.VISIBLE

                }
                XLog.d(logTag, "positionY animator -> ${targetView?.javaClass?.simpleName} : onAnimationEnd")
                listener.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                targetView?.apply {
                    visibility = View.VISIBLE

                }
                XLog.d(logTag, "positionY animator -> ${targetView?.javaClass?.simpleName} : onAnimationCancel")
                listener.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }


    /**
     * Overwrites the shared target and callback before starting, so only the most recent view and
     * function receive frames and the completion call.
     */
    fun showPositionYAnimation(view: View?, function: () -> Unit) {
        targetView = view
        listener = function
        animatorSet.start()
    }

    /**
     * Suspends until the set's end or cancel callback resumes the continuation with true.
     */
    suspend fun syncShowPositionYAnimation(view: View, startY: Float, endY: Float): Boolean = suspendCoroutine { continuation ->
        XLog.d(logTag, "positionY animator -> ${view.javaClass.simpleName} : sync show animation")
        showPositionYAnimation(view = view, function = { continuation.resume(true) })
    }
}
