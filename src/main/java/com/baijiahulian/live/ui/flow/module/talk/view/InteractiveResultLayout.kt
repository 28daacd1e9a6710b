/*
 * Shows an interaction result card that slides in from the right edge, plays a light-flash Lottie
 * animation, then slides off to the left while the matching sound plays. setupResult is the only
 * entry point. It stores the data, loads the Lottie composition asynchronously, fills the text
 * views, hides the card and posts the animation. From there, listeners drive the chain: the first
 * slide's end starts animLightFlash, and the Lottie end starts animTranslationToCenter. On detach,
 * the Lottie view is cancelled and all its listeners are removed.
 */
package com.baijiahulian.live.ui.flow.module.talk.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.airbnb.lottie.LottieCompositionFactory
import com.baijiahulian.live.ui.databinding.LayoutInteractiveResultBinding
import com.baijiahulian.live.ui.ext.setYuanTiFont
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.baijiahulian.live.ui.flow.widget.InteractiveActionLayout
import com.baijiahulian.live.ui.study.util.MediaPlayerHelper

class InteractiveResultLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : InteractiveActionLayout(context, attrs, defStyleAttr) {

    /**
     * Set by setupResult and read by doResultAnim to pick the sound; it stays null until
     * setupResult runs.
     */
    private var resultData: InteractiveResultData? = null

    /**
     * Inflated with this view as parent, so the card's views are children of this layout from
     * construction onward.
     */
    private val binding: LayoutInteractiveResultBinding = LayoutInteractiveResultBinding.inflate(LayoutInflater.from(context), this)


    private fun animCenterTranslation() {
        // Slides from the parent's right edge to the horizontal centre. For example, a 1000px-wide
        // parent and a 400px card go from 1000 to (1000-400)/2 = 300. If the parent is not a
        // ViewGroup, 500.dp stands in for its width.
        val animator = ObjectAnimator.ofFloat(binding.resultContainerFl, "translationX", if (parent is ViewGroup) (parent as ViewGroup).width.toFloat() else 500.dp.toFloat(), if (parent is ViewGroup) ((parent as ViewGroup).width - binding.resultContainerFl.width) / 2F else (500.dp - binding.resultContainerFl.width) / 2F)
        animator.duration = 700
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.resultContainerFl.isVisible = true
            }

            override fun onAnimationEnd(animation: Animator) {
                // The flash starts only after the slide-in finishes, so the card is centred while
                // it plays.
                animLightFlash()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animator.start()
    }

    private fun animLightFlash() {
        binding.resultBgIv.playAnimation()
        // The listener is added after playAnimation, so it relies on the Lottie animation running
        // asynchronously and ending later.
        binding.resultBgIv.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Removes itself so each flash triggers exactly one slide-out and listeners do not
                // pile up on the view.
                binding.resultBgIv.removeAnimatorListener(this)
                animTranslationToCenter()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
    }

    private fun animTranslationToCenter() {
        // Starts from the same centred offset the slide-in ended at (300 in the example above) and
        // ends at minus the card's width (-400), fully past the left edge.
        val animator = ObjectAnimator.ofFloat(binding.resultContainerFl, "translationX", if (parent is ViewGroup) ((parent as ViewGroup).width - binding.resultContainerFl.width) / 2F else (500.dp - binding.resultContainerFl.width) / 2F, -(binding.resultContainerFl.width).toFloat())
        animator.duration = 700
        // Accelerates, so the card leaves the screen faster than the slide-in moved.
        animator.interpolator = AccelerateInterpolator()
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                binding.resultContainerFl.isVisible = true
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        animator.start()
    }

    /**
     * The sound starts together with the slide-in, not with the flash. Nothing plays if resultData
     * is null.
     */
    private fun doResultAnim() {
        animCenterTranslation()
        resultData?.run {
            MediaPlayerHelper.playRaw(context, mediaRes)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancel comes before removing the listeners, so a registered listener may still see the
        // cancel.
        binding.resultBgIv.cancelAnimation()
        binding.resultBgIv.removeAllAnimatorListeners()
    }


    fun setupResult(data: InteractiveResultData) {
        resultData = data
        // The composition loads asynchronously, so it may arrive after the text is filled in.
        LottieCompositionFactory.fromRawRes(context,data.animRes).addListener {
            // Only a composition that has images is applied; otherwise resultBgIv keeps whatever
            // composition it already had.
            if (it != null && it.hasImages()) {
                binding.resultBgIv.setComposition(it)
            }
        }
        // Identity with the singleton selects the spoke-up case. Only that case gets coin and
        // energy views, and it leaves resultTitleTv unset.
        if (data == InteractiveResultData.VideoStartTalkPart) {
            // Index 0 places the totals layout below the card's views in drawing order; -1 means
            // MATCH_PARENT in both directions.
            addView(ResultCoinEnergyLayout(context).also { coinLayout ->
                coinLayout.bindData(data.totalCoin, data.totalEnergy, data.showEnergy)
            }, 0, FrameLayout.LayoutParams(-1, -1))

            binding.resultCoinIv.isVisible = true
            binding.resultCoinTv.isVisible = true
            binding.resultCoinTv.setYuanTiFont()
            binding.resultCoinTv.text = "学币+${data.coinCount}"

            // When showEnergy is false, the energy views keep whatever visibility the inflated
            // layout gives them.
            if (data.showEnergy) {
                binding.resultEnergyIv.isVisible = true
                binding.resultEnergyTv.isVisible = true
                binding.resultEnergyTv.setYuanTiFont()
                binding.resultEnergyTv.text = "能量+${data.energyCount}"
            }

        } else {
            // subTitle defaults to an empty string, so the title shows alone unless a caller sets
            // subTitle on the shared object.
            binding.resultTitleTv.text = (data.title) + (data.subTitle)
            binding.resultTitleTv.setTextColor(ContextCompat.getColor(context, data.titleColorRes))
        }
        binding.resultContentTv.text = data.content
        binding.resultContentTv.setTextColor(ContextCompat.getColor(context, data.contentColorRes))

        // Invisible rather than gone keeps the card laid out, so its width is available to the
        // translations.
        binding.resultContainerFl.isInvisible = true
        // Posting defers the animation until after this call returns, so widths are read after
        // layout can run instead of from an unmeasured view.
        post { doResultAnim() }
    }




}
