/*
 * Builds the selection, entry and exit animations for a small open-ended option, each returned as
 * an unstarted AnimatorSet for the caller to run. Each set chains getScaleAnim steps that share
 * one cubic Bézier interpolator, and the entry and exit sets add linear ValueAnimators that write
 * the view's alpha directly. The selection set calls finalizeSelectedState partway through and
 * switchDone at the end, and the hide set leaves the view INVISIBLE.
 */
package com.ixtavan.syrabex.course.question.view.livecourse

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator

import androidx.core.view.animation.PathInterpolatorCompat

import com.aliyun.svideo.common.utils.ThreadUtils

/**
 * 通用的小块开放问题选项视图
 */
abstract class OpenEndedGeneralSmallOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : OpenEndedOptionView(context, attrs) {

    /**
     * Runs three scale steps in a row: 1.0 to 0.8 in 100 ms, 0.8 to 1.1 in 150 ms, then 1.1 to 1.0
     * in 100 ms, for 350 ms in all.
     */
    override fun getSelectSwitchAnim(switchDone: () -> Unit): AnimatorSet {
        val pathInterpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)

        val scaleAnim1 = getScaleAnim(this, 1.0f, 0.8f, 100L, pathInterpolator)
        val scaleAnim2 = getScaleAnim(this, 0.8f, 1.1f, 150L, pathInterpolator).apply {
            addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

                // Ensures finalizeSelectedState runs at most once for this set; the flag is never
                // reset, so starting the same set again will not call it a second time.
                var changed = false

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    // animatedFraction is the interpolated progress of the middle step, so this
                    // fires when the scale value passes about 0.8 + 0.3 × 0.3 = 0.89.
                    if (animation.animatedFraction > 0.3 && !changed) {
                        changed = true
                        ThreadUtils.runOnUiThreadImmediately {
                            finalizeSelectedState()
                        }
                    }
                }

            })
        }
        val scaleAnim3 = getScaleAnim(this, 1.1f, 1.0f, 100L, pathInterpolator).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // switchDone runs when the last step ends or is cancelled.
                    switchDone()
                }

                override fun onAnimationCancel(animation: Animator) {
                    switchDone()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        return AnimatorSet().apply { playSequentially(scaleAnim1, scaleAnim2, scaleAnim3) }
    }

    override fun getShowAnim(): AnimatorSet {
        // These values are applied when the set is built, not when it starts, so the view stays
        // transparent at 30% size until the caller starts it.
        alpha = 0f
        scaleX = 0.3f
        scaleY = 0.3f
        val pathInterpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        val scaleAnim1 = getScaleAnim(this, 0.3f, 1.2f, 150L, pathInterpolator)
        val scaleAnim2 = getScaleAnim(this, 1.2f, 0.9f, 200L, pathInterpolator)
        val scaleAnim3 = getScaleAnim(this, 0.9f, 1.0f, 200L, pathInterpolator)
        // Rises linearly from 0 to 0.75 over 150 ms, the same length as the first scale step.
        val alphaAnim1 = ValueAnimator.ofFloat(0f, 3f / 4)
            .apply {
                interpolator = LinearInterpolator()
                duration = 150L
                addUpdateListener {
                    val animatedValue = it.animatedValue
                    // animatedValue is typed Any, so only Float values are written to alpha.
                    if (animatedValue is Float) {
                        this@OpenEndedGeneralSmallOptionView.alpha = animatedValue
                    }
                }
            }
        // Runs for 50 ms alongside the 200 ms second scale step. The view is fully opaque 200 ms
        // in, while scaling goes on until 550 ms.
        val alphaAnim2 = ValueAnimator.ofFloat(3f / 4, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 50L
            addUpdateListener {
                val animatedValue = it.animatedValue
                if (animatedValue is Float) {
                    this@OpenEndedGeneralSmallOptionView.alpha = animatedValue
                }
            }
        }
        // playTogether only links each scale step with its alpha partner. The after calls order
        // the scale steps, and each alpha animator starts with its partner.
        return AnimatorSet().apply {
            playTogether(scaleAnim1, alphaAnim1)
            playTogether(scaleAnim2, alphaAnim2)
            play(scaleAnim2)?.after(scaleAnim1)
            play(scaleAnim3)?.after(scaleAnim2)
        }
    }

    /**
     * Scale goes from 1.0 to 1.05 while alpha falls from 1 to 0.5, then scale returns to 1.0 over
     * 150 ms while alpha falls to 0 in 100 ms. Alpha reaches 0 at 200 ms, and the set ends at 250
     * ms.
     */
    override fun getHideAnim(): AnimatorSet {
        val pathInterpolator = PathInterpolatorCompat.create(0.445f, 0.05f, 0.55f, 0.95f)
        val scaleAnim1 = getScaleAnim(this, 1.0f, 1.05f, 100L, pathInterpolator)
        val scaleAnim2 = getScaleAnim(this, 1.05f, 1.0f, 150L, pathInterpolator).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Set once the second scale step finishes, when alpha is already 0; INVISIBLE
                    // keeps the view's layout space.
                    this@OpenEndedGeneralSmallOptionView.visibility = INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
        val alphaAnim1 = ValueAnimator.ofFloat(1f, 0.5f)
            .apply {
                interpolator = LinearInterpolator()
                duration = 100L
                addUpdateListener {
                    val animatedValue = it.animatedValue
                    if (animatedValue is Float) {
                        this@OpenEndedGeneralSmallOptionView.alpha = animatedValue
                    }
                }
            }
        val alphaAnim2 = ValueAnimator.ofFloat(0.5f, 0f).apply {
            interpolator = LinearInterpolator()
            duration = 100L
            addUpdateListener {
                val animatedValue = it.animatedValue
                if (animatedValue is Float) {
                    this@OpenEndedGeneralSmallOptionView.alpha = animatedValue
                }
            }
        }
        return AnimatorSet().apply {
            playTogether(scaleAnim1, alphaAnim1)
            playTogether(scaleAnim2, alphaAnim2)
            play(scaleAnim2).after(scaleAnim1)
        }
    }
}
