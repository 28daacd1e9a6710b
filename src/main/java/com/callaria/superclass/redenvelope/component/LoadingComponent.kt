/*
 * Shows a centered, vertical loading view that, on attach, requests a red packet and turns the
 * response into exactly one call on the activity-wide RedEnvelopeViewModel: coins won, no coins,
 * or load failed. Each attach starts a new request and reports a page view.
 */
package com.callaria.superclass.redenvelope.component

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import com.callaria.superclass.live.databinding.LayoutLoadingComponentBinding
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.redenvelope.RedEnvelopeViewModel
import com.callaria.superclass.redenvelope.api.RedEnvelopeRepository
import com.callaria.superclass.redenvelope.utils.AnalyticsTracker
import kotlinx.coroutines.launch

class LoadingComponent @JvmOverloads constructor(context: Context, val holder: LiveFlavourHolder) : LinearLayout(context) {

    /**
     * Resolved at first use; the cast throws unless the context is a FragmentActivity, and within
     * one activity PreviewComponent gets this same instance.
     */
    private val viewModelLazy = lazy {
        ViewModelProviders.of(context as FragmentActivity).get(RedEnvelopeViewModel::class.java)
    }

    private val binding = LayoutLoadingComponentBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    private val reEnvelopeModel by viewModelLazy

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        layoutParams = layoutParams?.also { setGravity(Gravity.CENTER) }
        gravity = Gravity.CENTER
        orientation = LinearLayout.VERTICAL
        requestRedPacket()
        AnalyticsTracker.trackPV(reEnvelopeModel)
    }

    private fun requestRedPacket() {
        // Runs in the view model's scope, so the request outlives detach and is cancelled only
        // when the model is cleared.
        reEnvelopeModel.viewModelScope.launch {
            val result = RedEnvelopeRepository().requestRedPacket(
                reEnvelopeModel.redEnvelopeType,
                reEnvelopeModel.envelopeCount,
                holder
            )
            when (result) {
                is Success -> result.data?.apply {
                    if (mCoins > 0) {
                        reEnvelopeModel.setCoinsGet(mCoins)
                    } else {
                        reEnvelopeModel.setCoinsSorry()
                    }
                } ?: reEnvelopeModel.setLoadFailed()
                else -> {
                    reEnvelopeModel.setLoadFailed()
                }
            }
        }
    }
}
