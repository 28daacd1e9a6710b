/*
 * Shows a hint strip with a title and an icon, then plays one fixed-length animation that expands
 * the strip, holds it, and collapses it again. show sets the content and calls playShowAnimation.
 * That method builds fresh height, scale and alpha animators and runs them together in the shared
 * AnimatorSet. The set's end listener makes the root invisible once the animation finishes.
 */
package com.valdenix.study2.homepage.todayrecommend.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.study.databinding.LayoutTodayRecommendHintBinding

class TodayRecommendHint @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as parent attaches the inflated layout to this view, so binding.root is the
     * container whose height is animated.
     */
    private val binding: LayoutTodayRecommendHintBinding =
        LayoutTodayRecommendHintBinding.inflate(LayoutInflater.from(context), this)

    /**
     * One set is reused for every show, so a new show cancels the animation still running.
     */
    private val animatorSet = AnimatorSet()

    /**
     * At 3500 ms, fraction 0.01 is 35 ms: the height jumps from 0 to 48dp by 35 ms, stays until
     * 3465 ms, then returns to 0 at the end.
     */
    private fun createHeightAnimator(): ValueAnimator {
        return ValueAnimator.ofPropertyValuesHolder(
            PropertyValuesHolder.ofKeyframe(
                "height",
                Keyframe.ofInt(0f, getDp(0)),
                Keyframe.ofInt(0.01f, getDp(48)),
                Keyframe.ofInt(0.99f, getDp(48)),
                Keyframe.ofInt(1f, getDp(0)),
            )
        ).apply {
            addUpdateListener {
                val animValue = it.animatedValue as Int
                // Writing the height into the existing layoutParams only takes effect after
                // requestLayout.
                binding.root.layoutParams.height = animValue
                binding.root.requestLayout()
            }
        }
    }

    /**
     * The scale reaches 0.5 at 35 ms and 1.0 at 525 ms; alpha stays 0 until 35 ms and reaches 1 at
     * 350 ms, so the icon pops in while the strip opens.
     */
    private fun createScaleAlphaAnimators(): List<ValueAnimator> {
        return listOf(
            ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofKeyframe(
                    "scale",
                    Keyframe.ofFloat(0.0f, 0.0f),
                    Keyframe.ofFloat(0.01f, 0.5f),
                    Keyframe.ofFloat(0.15f, 1.0f),
                    Keyframe.ofFloat(1.0f, 1.0f),
                )
            ).apply {
                addUpdateListener {
                    val animValue = it.animatedValue as Float
                    binding.todayRecommendHintIcon.scaleX = animValue
                    binding.todayRecommendHintIcon.scaleY = animValue
                }
            },
            ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofKeyframe(
                    "alpha",
                    Keyframe.ofFloat(0.0f, 0.0f),
                    Keyframe.ofFloat(0.01f, 0.0f),
                    Keyframe.ofFloat(0.1f, 1.0f),
                    Keyframe.ofFloat(1.0f, 1.0f),
                )
            ).apply {
                addUpdateListener {
                    val animValue = it.animatedValue as Float
                    binding.todayRecommendHintIcon.alpha = animValue
                }
            }
        )
    }

    private fun playShowAnimation() {
        // Cancelling a running set also fires its end listener, which hides the root; the
        // visible() call below therefore comes after it.
        animatorSet.cancel()

        binding.todayRecommendHintIcon.scaleX = 0.2f
        binding.todayRecommendHintIcon.scaleY = 0.2f

        // The set's duration is applied to every child animator, so all keyframe fractions refer
        // to 3500 ms.
        animatorSet.duration = durationMillis
        animatorSet.playTogether(
            mutableListOf<Animator>().apply {
                add(createHeightAnimator())
                addAll(createScaleAlphaAnimators())
            }
        )
        animatorSet.start()

        binding.root.visible()
        // Clears the listener from earlier shows so that only one end callback hides the view.
        animatorSet.removeAllListeners()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                binding.root.invisible()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * This only changes visibility and leaves any running animation going.
     */
    fun hide() {
        binding.root.invisible()
    }

    fun show(title: String, icon: String) {
        binding.todayRecommendHintTitle.text = title
        // An empty icon string leaves whatever image was loaded before.
        if (!TextUtils.isEmpty(icon)) {
            Glide.with(context)
                .load(icon)
                .into(binding.todayRecommendHintIcon)
        }

        playShowAnimation()
    }

    companion object {
        private const val tag = "GGGGGG"
        private const val durationMillis = 3500L
    }
}
