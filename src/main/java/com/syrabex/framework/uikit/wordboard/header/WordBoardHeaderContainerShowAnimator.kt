/*
 * Brings a view in by fading it from transparent to opaque over 100 ms while its scale springs
 * from 0.3 up to 1.1, back to 0.95 and settles at 1.0 over 550 ms. The fade animator and the
 * three-step scale sequence run together in one AnimatorSet, so the whole run lasts as long as the
 * scale sequence. showAnime stores the target view and callback in fields that every update and
 * lifecycle listener reads, then starts the set. On start the view is made visible at alpha 0 and
 * scale 0.3. On end or cancel it is pinned at full size and full opacity, and the callback gets
 * true.
 */
package com.syrabex.framework.uikit.wordboard.header

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import com.ixtavan.common_library.utils.XLog

class WordBoardHeaderContainerShowAnimator {

    private val animator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
        interpolator = PathInterpolator(0.0f, 0.0f, 1.0f, 1.0f)
        duration = 100
        addUpdateListener {
            updateAlpha(it)
        }
    }

    /**
     * Three stages play back to back for 150 + 200 + 200 = 550 ms. Each stage starts at the value
     * where the one before it stopped, so the scale never jumps.
     */
    private val scaleSet = AnimatorSet().apply {
        playSequentially(
            ValueAnimator.ofFloat(0.3f, 1.1f).apply {
                // The same ease-in-out curve is used for each stage: motion is slow at both ends
                // of a stage and fastest in the middle.
                interpolator =
                    PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)
                duration = 150
                addUpdateListener {
                    updateScaleOvershoot(it)
                }
            },
            ValueAnimator.ofFloat(1.1f, 0.95f).apply {
                interpolator =
                    PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)
                duration = 200
                addUpdateListener {
                    updateScaleRebound(it)
                }
            },
            ValueAnimator.ofFloat(0.95f, 1.0f).apply {
                interpolator =
                    PathInterpolator(0.445f, 0.05f, 0.55f, 0.95f)
                duration = 200
                addUpdateListener {
                    updateScaleSettle(it)
                }
            },
        )
    }

    /**
     * playTogether starts the fade and the scale sequence at the same moment; the set ends when
     * the longer scale sequence ends.
     */
    private val animatorSet = AnimatorSet().apply {
        playTogether(
            animator,
            scaleSet
        )
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
                // A cancelled run still snaps the view to its final shown state, so it is never
                // left half-scaled or faded.
                target?.visibility = View.VISIBLE
                target?.scaleX = 1f
                target?.scaleY = 1f
                target?.alpha = 1f
                XLog.d(TAG, "onAnimationCancel")
                listener?.invoke(true)
            }

            override fun onAnimationEnd(animation: Animator) {
                target?.visibility = View.VISIBLE
                target?.scaleX = 1f
                target?.scaleY = 1f
                target?.alpha = 1f
                XLog.d(TAG, "onAnimationEnd")
                listener?.invoke(true)
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
                target?.visibility = View.VISIBLE
                // These values match the first frame of both animators (alpha 0, scale 0.3), so
                // the view does not flash at its old size before the first update.
                target?.alpha = 0f
                target?.scaleX = 0.3f
                target?.scaleY = 0.3f
            }

        })
    }

    /**
     * Only the fade animator drives alpha; the three stage updaters below drive scale.
     */
    private fun updateAlpha(valueAnimator: ValueAnimator) {
        val alpha = valueAnimator.animatedValue as? Float
        if (alpha != null) {
            target?.alpha = alpha
        }
    }

    /**
     * The three scale updaters have identical bodies, and each copies its own stage's value into
     * both axes.
     */
    private fun updateScaleSettle(valueAnimator: ValueAnimator) {
        val valueScale = valueAnimator.animatedValue as? Float
        if (valueScale != null) {
            target?.scaleX = valueScale
            target?.scaleY = valueScale
        }
    }

    private fun updateScaleOvershoot(valueAnimator: ValueAnimator) {
        val valueScale = valueAnimator.animatedValue as? Float
        if (valueScale != null) {
            target?.scaleX = valueScale
            target?.scaleY = valueScale
        }
    }

    private fun updateScaleRebound(valueAnimator: ValueAnimator) {
        val valueScale = valueAnimator.animatedValue as? Float
        if (valueScale != null) {
            target?.scaleX = valueScale
            target?.scaleY = valueScale
        }
    }

    private var target: View? = null

    /**
     * Invoked with true both on end and on cancel.
     */
    var listener: ((show:Boolean) -> Unit)? = null

    /**
     * With a null targetView the animators still run and the callback still fires.
     */
    fun showAnime(
        targetView: View?,
        function: ((show:Boolean) -> Unit)?
    ) {
        this.target = targetView
        this.listener = function
        animatorSet.start()
    }

    companion object {
        private const val TAG = "LiveCourseWordBoardHeaderContainerShowAnimator"
    }

}
