/*
 * Shrinks a view from full size to nothing over 100 ms, then hides it and reports completion
 * through a callback. showAnime stores the target view and callback in fields, then starts the
 * AnimatorSet. Its start listener resets the view to visible at scale 1, and each frame of the
 * single ValueAnimator copies the animated value into both scale axes. On end or cancel the view
 * is left GONE at scale 0 with alpha 1, and the callback is invoked with true.
 */
package com.syrabex.framework.uikit.wordboard.header

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import com.ixtavan.common_library.utils.XLog

class WordBoardHeaderContainerDismissAnimator {

    /**
     * Control points (0,0) and (1,1) make the curve a straight line, so scale falls evenly: at 50
     * ms it is 0.5.
     */
    private val animator = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
        interpolator = PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f)
        duration = 100
        addUpdateListener {
            updateScale(it)
        }
    }

    /**
     * Wraps the one animator so that the start, end and cancel callbacks below fire once for each
     * run of the set.
     */
    private val animatorSet = AnimatorSet().apply {
        playSequentially(
            animator,
        )
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                // Leaves the view hidden and collapsed but opaque; the callback gets true on
                // cancel just as on a normal end.
                target?.visibility = View.GONE
                target?.scaleX = 0f
                target?.scaleY = 0f
                target?.alpha = 1f
                XLog.d(TAG, "onAnimationCancel")
                listener?.invoke(true)
            }

            override fun onAnimationEnd(animation: Animator) {
                target?.visibility = View.GONE
                target?.scaleX = 0f
                target?.scaleY = 0f
                target?.alpha = 1f
                XLog.d(TAG, "onAnimationEnd")
                listener?.invoke(true)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                // Resets the view before the first frame, so a view collapsed by an earlier run
                // starts again from scale 1.
                target?.visibility = View.VISIBLE
                target?.alpha = 1f
                target?.scaleX = 1f
                target?.scaleY = 1f
            }

        })
    }

    private fun updateScale(valueAnimator: ValueAnimator) {
        // The safe cast means a non-Float animated value leaves the scale untouched.
        val valueScale = valueAnimator.animatedValue as? Float
        if (valueScale != null) {
            target?.scaleX = valueScale
            target?.scaleY = valueScale
        }
    }

    private var target: View? = null

    var listener: ((dismiss: Boolean) -> Unit)? = null

    /**
     * targetView may be null; every view access is null-safe, so the animation then changes
     * nothing on screen but the callback still fires.
     */
    fun showAnime(
        targetView: View?,
        function: ((dismiss: Boolean) -> Unit)?
    ) {
        this.target = targetView
        this.listener = function
        animatorSet.start()
    }

    companion object {
        private const val TAG = "LiveCourseWordBoardHeaderContainerDismissAnimator"
    }

}
