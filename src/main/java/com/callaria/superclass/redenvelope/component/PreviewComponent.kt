/*
 * Shows the pre-game preview: on attach it reports a page view, picks the title, subtitle and
 * button art for the envelope type held by the activity-wide RedEnvelopeViewModel, and starts the
 * game once the countdown animation finishes. Detaching resets that animation.
 */
package com.callaria.superclass.redenvelope.component

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutPreviewBinding
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.redenvelope.RedEnvelopeViewModel
import com.callaria.superclass.redenvelope.utils.AnalyticsTracker
import com.callaria.superclass.redenvelope.utils.SVGACallbackAdapter
import com.callaria.superclass.redenvelope.utils.reset

class PreviewComponent @JvmOverloads constructor(context: Context, val holder: LiveFlavourHolder) : FrameLayout(context) {

    private val binding = LayoutPreviewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Same activity-scoped lookup as LoadingComponent, so the context must be a FragmentActivity.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(context as FragmentActivity).get(RedEnvelopeViewModel::class.java)
    }
    private val reEnvelopeModel by viewModelLazy

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        AnalyticsTracker.trackPV(reEnvelopeModel)
        // Type 1 is the fast-tap variant and 2 the rain variant; any other value matches no branch
        // and keeps the inflated layout's defaults.
        when (reEnvelopeModel.redEnvelopeType) {
            1 -> {
                binding.ivTitle.setImageResource(R.drawable.ic_red_envelope_fast_title)
                binding.tvSubtitle.text = "点击次数越多，获得学币越多哦～"
                binding.ivClickButton.setImageResource(R.drawable.ic_preview_fast)
            }
            2 -> {
                binding.ivTitle.setImageResource(R.drawable.ic_red_envelope_rain_title)
                binding.tvSubtitle.text = "接到的红包越多，获得学币越多哦~"
                binding.ivClickButton.setImageResource(R.drawable.ic_preview_rain)
            }
        }

        // In this view, startGame runs only from this callback, so the game begins only after the
        // countdown plays out; the listener is set again on each attach.
        binding.countdownAnimation.setCallback(object : SVGACallbackAdapter() {
            override fun onFinished() {
                reEnvelopeModel.startGame()
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.countdownAnimation.reset()
    }
}
