/*
 * Shows a red envelope flow by swapping a single child view inside the business container, driven
 * by a view model shared across the hosting activity. Two coroutines on the activity's lifecycle
 * scope collect that view model's UI state and its close signal. A state change rebuilds the
 * container, and a true close signal detaches the current interactive type from the binder.
 * Collection starts at construction and is cancelled when the view leaves the window. attach
 * obtains the binder, clears both red packet types, restarts collection and attaches this view
 * under the decorator's type.
 */
package com.callaria.superclass.redenvelope.component

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope

import com.valravia.android.zenberix_basesdk.util.InteractiveType
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.live.databinding.LayoutRedEnvelopeContainerBinding
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.checkPageSafe
import com.callaria.superclass.redenvelope.RedEnvelopeDecorator
import com.callaria.superclass.redenvelope.RedEnvelopeState
import com.callaria.superclass.redenvelope.RedEnvelopeViewModel
import com.callaria.superclass.redenvelope.utils.AnalyticsTracker

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 红包容器，根据状态展示对应组件，游戏环节的 View 由 decorator 提供
 */
class RedEnvelopeView @JvmOverloads constructor(
    context: Context,
    private val decorator: () -> RedEnvelopeDecorator,
) : FrameLayout(context) {

    val binding: LayoutRedEnvelopeContainerBinding =
        LayoutRedEnvelopeContainerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Resolved lazily from the hosting activity, so the context must be a FragmentActivity;
     * getRedEnvelopeViewModel returns this same instance.
     */
    private val viewModel: RedEnvelopeViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(RedEnvelopeViewModel::class.java)
    }
    /**
     * Kept so cancelJobs can stop the collectors before a restart, preventing two collectors from
     * rendering the same state.
     */
    private var stateJob: Job? = null
    private var closeJob: Job? = null
    /**
     * Set only by attach; until then every detach call and showCoin call is skipped.
     */
    private var interactiveBinder: InteractiveViewBinder? = null

    init {
        startStateCollection()
    }

    fun getRedEnvelopeViewModel(): RedEnvelopeViewModel {
        return viewModel
    }

    private fun cancelJobs() {
        stateJob?.cancel()
        stateJob = null
        closeJob?.cancel()
        closeJob = null
    }

    /**
     * Clears both the fast and the rain type, whatever the decorator currently reports, so no
     * binding of the other kind is left over.
     */
    private fun detachRedPacketTypes() {
        interactiveBinder?.detachFull(InteractiveType.RED_PACKET_FAST)
        interactiveBinder?.detachFull(InteractiveType.RED_PACKET_RAIN)
    }

    internal fun detachCurrentType() {
        // decorator is invoked on every call, so the type detached is whatever the decorator
        // returns at that moment.
        interactiveBinder?.detachFull(decorator().getInteractiveType())
    }

    private fun onCloseClick(view: View) {
        viewModel.close()
        AnalyticsTracker.trackClick("close", viewModel)
    }

    private fun onRootClick(view: View) {
    }

    private fun startStateCollection() {
        // Cancelling first means repeated calls, such as in init and then in attach, leave exactly
        // one collector per flow.
        cancelJobs()
        // The activity's scope outlives this view, so these jobs rely on onDetachedFromWindow to
        // stop them.
        stateJob = (context as FragmentActivity).lifecycleScope.launch {
            viewModel.uiState.collect { showState(it) }
        }
        closeJob = (context as FragmentActivity).lifecycleScope.launch {
            viewModel.close.collect {
                // 关闭时解除当前互动类型的绑定
                if (it) detachCurrentType()
            }
        }
    }

    // 根据当前状态展示 UI
    internal fun showState(state: RedEnvelopeState) {
        // The old child is removed before a new one is added, so at most one component shows; if
        // removal throws, the error is reported and the new state is not rendered.
        val container = binding.businessContainer ?: return
        try {
            container.removeAllViews()
        } catch (e: Exception) {
            Tracker.e(e).track()
            Log.e("cqf2", "移除视图时出错", e)
            return
        }
        if (state is RedEnvelopeState.Preview) {
            container.addView(PreviewComponent(context, decorator().getLiveLiveFlavourHolder()))
        } else if (state is RedEnvelopeState.InTheGame) {
            container.addView(decorator().getGameView())
        } else if (state is RedEnvelopeState.Loading) {
            container.addView(LoadingComponent(context, decorator().getLiveLiveFlavourHolder()))
        } else if (state == RedEnvelopeState.LoadFailed) {
            container.addView(LoadErrorComponent(context, decorator().getLiveLiveFlavourHolder()))
        } else if (state is RedEnvelopeState.CoinsSorry) {
            container.addView(CoinsSorryComponent(context))
        } else if (state is RedEnvelopeState.CoinsGet) {
            val coins = state.coins
            container.addView(CoinsGetComponent(context, coins))
            // The coin amount also goes to the binder, but only once attach has set it.
            interactiveBinder?.showCoin(InteractiveViewBinder.Coins(coins, false))
        } else if (state is RedEnvelopeState.CoinsUnnecessary) {
            container.addView(CoinsUnnecessaryComponent(context))
        } else if (state is RedEnvelopeState.Default) {
            // nothing
        }
    }

    fun attach(holder: LiveFlavourHolder?) {
        // Only runs when the context is a FragmentActivity that passes checkPageSafe; holder is
        // not read.
        if (context is FragmentActivity && checkPageSafe(context)) {
            if (interactiveBinder == null)
                interactiveBinder = ViewModelProviders.of(context as FragmentActivity)
                    .get(InteractiveViewBinder::class.java)
            detachRedPacketTypes()
            startStateCollection()
            interactiveBinder?.attachFull(this,
                decorator().getInteractiveType())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setBackgroundColor(Color.parseColor("#D90D0101"))
        binding.btnClose.setOnClickListener(::onCloseClick)
        binding.root.setOnClickListener(::onRootClick)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Re-attaching to a window does not restart collection; attach must be called again.
        cancelJobs()
    }
}
