/*
 * Retry view shown in place of a popup: a centred, vertical LinearLayout with no countdown. Its
 * button asks the activity's RedEnvelopeViewModel to start loading again for the given
 * LiveFlavourHolder and logs a "retry" click. A page view is recorded on every attach.
 */
package com.callaria.superclass.redenvelope.component

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.callaria.superclass.live.databinding.LayoutComponentLoadErrorBinding
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.redenvelope.RedEnvelopeViewModel
import com.callaria.superclass.redenvelope.utils.AnalyticsTracker

class LoadErrorComponent @JvmOverloads constructor(
    context: Context,
    val holder: LiveFlavourHolder
) : LinearLayout(context) {
    
    /**
     * Inflated with this view as parent.
     */
    private val binding = LayoutComponentLoadErrorBinding.inflate(LayoutInflater.from(context), this)
    
    /**
     * This lazy and redEnvelopeModel below resolve to the same activity-scoped instance.
     */
    private val reEnvelopeModel: RedEnvelopeViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(RedEnvelopeViewModel::class.java)
    }

    protected val redEnvelopeModel: RedEnvelopeViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity).get(RedEnvelopeViewModel::class.java)
    }

    private fun onRetryClick(view: View) {
        // Loading is restarted before the click is tracked, so tracking sees the model after
        // startLoading has been called.
        reEnvelopeModel.startLoading(holder)
        AnalyticsTracker.trackClick("retry",reEnvelopeModel)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutParams = layoutParams?.apply {
            gravity = Gravity.CENTER
        }

        // Centring and orientation are set at attach, not at construction, so they take effect
        // each time the view joins a window.
        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL
        binding.retryButton.setOnClickListener { onRetryClick(it) }

        AnalyticsTracker.trackPV(reEnvelopeModel)
    }
}
