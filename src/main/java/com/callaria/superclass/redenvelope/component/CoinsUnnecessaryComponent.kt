/*
 * Countdown popup with one acknowledge button. It is built like the sorry popup but inflates its
 * own layout. A click logs "iKnow" against the shared model and closes it. If no one clicks, the
 * base timer closes it after four seconds.
 */
package com.callaria.superclass.redenvelope.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.callaria.superclass.live.databinding.LayoutComponentCoinsUnnecessaryBinding
import com.callaria.superclass.redenvelope.RedEnvelopeViewModel
import com.callaria.superclass.redenvelope.utils.AnalyticsTracker
import java.util.Locale

class CoinsUnnecessaryComponent @JvmOverloads constructor(
    context: Context
) : BaseCoinsComponent<LayoutComponentCoinsUnnecessaryBinding>(context) {

    override fun inflateBinding(inflater: LayoutInflater, parent: FrameLayout, attachToRoot: Boolean): LayoutComponentCoinsUnnecessaryBinding {
        return LayoutComponentCoinsUnnecessaryBinding.inflate(
            inflater,
            parent,
            attachToRoot
        )
    }

    private fun onIKnowClick(view: View) {
        AnalyticsTracker.trackClick("iKnow", redEnvelopeModel)
        // Looks up the same view model instance held in redEnvelopeModel, scoped to the host
        // activity.
        ViewModelProviders.of(context as FragmentActivity)
            .get(RedEnvelopeViewModel::class.java).close()
    }

    override fun updateCountdown(remainingSeconds: Long) {
        // Values below ten get a leading space, for example 1 shows as " 1s".
        binding.tvCountdown.text = String.format(Locale.getDefault(), "%2ds", remainingSeconds)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is bound at attach, so clicks before attachment do nothing.
        binding.btnConfirm.setOnClickListener { v ->
            onIKnowClick(v)
        }
    }

    override fun onDetachedFromWindow() {
        // Only delegates, and the base class cancels the countdown.
        super.onDetachedFromWindow()
    }
}
