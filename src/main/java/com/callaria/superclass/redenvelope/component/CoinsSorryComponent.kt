/*
 * Countdown popup with a single acknowledge button. A click logs an "iKnow" click and closes the
 * shared RedEnvelopeViewModel. The base class handles the entry animation, the four-second
 * auto-close and page-view tracking.
 */
package com.callaria.superclass.redenvelope.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.callaria.superclass.live.databinding.LayoutComponentCoinsSorryBinding
import com.callaria.superclass.redenvelope.RedEnvelopeViewModel
import com.callaria.superclass.redenvelope.utils.AnalyticsTracker
import java.util.Locale

class CoinsSorryComponent @JvmOverloads constructor(
    context: Context
) : BaseCoinsComponent<LayoutComponentCoinsSorryBinding>(context) {

    override fun inflateBinding(inflater: LayoutInflater, parent: FrameLayout, attachToRoot: Boolean): LayoutComponentCoinsSorryBinding {
        return LayoutComponentCoinsSorryBinding.inflate(
            inflater,
            parent,
            attachToRoot
        )
    }

    private fun onIKnowClick(view: View) {
        AnalyticsTracker.trackClick("iKnow", redEnvelopeModel)
        // Same activity-scoped instance as redEnvelopeModel, so this closes the model that the
        // countdown would also close.
        ViewModelProviders.of(context as FragmentActivity)
            .get(RedEnvelopeViewModel::class.java).close()
    }

    override fun updateCountdown(remainingSeconds: Long) {
        // Pads the seconds to width two, for example 2 becomes " 2s".
        binding.tvCountdown.text = String.format(Locale.getDefault(), "%2ds", remainingSeconds)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is set on each attach; setting it again replaces the old one rather than
        // adding a second.
        binding.btnConfirm.setOnClickListener { v ->
            onIKnowClick(v)
        }
    }

    /**
     * Timer cleanup happens in the base class.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}
