/*
 * Popup for a successful claim. It shows the coin count passed to the constructor, wires the
 * confirm button and plays a background animation, on top of the base countdown. Confirming logs
 * an "accept" click and closes the shared view model. Detaching stops the animation.
 */
package com.callaria.superclass.redenvelope.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.callaria.superclass.live.databinding.LayoutComponentCoinsGetBinding
import com.callaria.superclass.redenvelope.RedEnvelopeViewModel
import com.callaria.superclass.redenvelope.utils.AnalyticsTracker
import java.util.Locale

class CoinsGetComponent @JvmOverloads constructor(
    context: Context,
    private val coinsCount: Int
) : BaseCoinsComponent<LayoutComponentCoinsGetBinding>(context) {

    override fun inflateBinding(inflater: LayoutInflater, parent: FrameLayout, attachToRoot: Boolean): LayoutComponentCoinsGetBinding {
        return LayoutComponentCoinsGetBinding.inflate(
            inflater,
            parent,
            attachToRoot
        )
    }

    private fun onConfirmClick(view: View) {
        AnalyticsTracker.trackClick("accept", redEnvelopeModel)
        // Resolves the same activity-scoped instance as redEnvelopeModel.
        ViewModelProviders.of(context as FragmentActivity)
            .get(RedEnvelopeViewModel::class.java).close()
    }

    private fun playBgAnimation() {
        binding.svgaAnimationBg.startAnimation()
    }

    override fun updateCountdown(remainingSeconds: Long) {
        // %2d pads to two characters, so 3 becomes " 3s".
        binding.tvCountdown.text = String.format(Locale.getDefault(), "%2ds", remainingSeconds)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.btnConfirm.setOnClickListener { v ->
            onConfirmClick(v)
        }
        // Applied on every attach, so a value set earlier through setAmount is replaced by
        // coinsCount.
        setAmount(coinsCount)
        // Posted to this view's queue so the animation starts 50 ms after attach rather than
        // inside it.
        postDelayed({ playBgAnimation() }, 50)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.svgaAnimationBg.stopAnimation()
    }

    fun setAmount(amount: Int) {
        binding.tvCoinsText.text = amount.toString()
    }
}
