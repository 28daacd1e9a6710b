/*
 * Drives fast-forward and fast-back from controller gestures. Once the view is measured, it
 * registers a gesture listener with the ControllerProvider. A forward gesture shows the overlay
 * and applies the first PlaySpeed as the playback rate. A back gesture seeks three units back and
 * starts FastBackHandler, which repeats that seek every second. Ending the gesture or opening one
 * of three iframes calls clearFast, which restores the provider's display speed if fast-forward
 * was showing, hides the overlay and stops the repeat; destroy only stops the repeat.
 */
package com.zenberix.playback.flow.component

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.viewmodel.IFrameType
import com.valravia.android.zenberix_basesdk.viewmodel.IFrameViewModel
import com.zenberix.playback.flow.speed.PlaySpeed
import com.zenberix.playback.flow.viewmodel.PBFlowViewModel
import com.zenberix.playback.flow.widget.FastForwardView
import com.zenberix.playback.ui.component.BaseComponent
import com.zenberix.playback.ui.component.ComponentKey
import com.zenberix.playback.ui.listener.IComponent
import com.zenberix.wzzbvideoplayer.event.BundlePool

import java.lang.ref.WeakReference

class FastForwardComponent(context: Context?, private val component : IComponent, private val controllerProvider: ControllerProvider) : BaseComponent(context) {
    companion object {
        /**
         * MSG_WHAT is the message id of the repeating fast-back step, and SPACE_TIME is the delay
         * between steps in milliseconds.
         */
        private const val MSG_WHAT = 102
        private const val SPACE_TIME = 1000L
    }

    private var fastForwardView: FastForwardView? = null

    private val fastBackHandler = FastBackHandler(WeakReference(this))

    /**
     * Target of the last back seek, or -1 before any back gesture. The handler resumes from this
     * value rather than the live progress, so each step moves three further back.
     */
    private var nextBackProgress: Int = -1

    /**
     * True unless the activity's layout category is chat cover. It is computed once, on first use,
     * and passed to the overlay together with the width.
     */
    private val updateDiff by lazy {
        !(context is FragmentActivity && ViewModelProviders.of(context).get(
            PBFlowViewModel::class.java).layoutCategory.isChatCover())
    }

    /**
     * Opening any of these three iframes ends an active fast-forward or fast-back.
     */
    private fun checkHideFast(iFrameKey: String) {
        when (iFrameKey) {
            "iframe_operation_preClassQuiz", "iframe_operation_survey", "iframe_operation_interactiveQuiz" -> clearFast()
        }
    }

    private  fun clearFastBackHandler(){
        fastBackHandler.removeCallbacksAndMessages(null)
    }

    private fun notifyFastBack(curProgress: Int) {
        // Example: from progress 10 it seeks to 7, then after a second to 4, then 1, then 0, and
        // keeps re-seeking 0 until the handler is cleared.
        nextBackProgress = (curProgress - 3).coerceAtLeast(0)
        requestSeek(BundlePool.obtain(nextBackProgress))
        fastBackHandler.sendEmptyMessageDelayed(MSG_WHAT, SPACE_TIME)
    }

    private fun notifyFastForwardRate(playSpeed: PlaySpeed) {
        val speed = playSpeed.speedValue
        requestRate(BundlePool.obtain(speed))

        // Also broadcasts the new rate to other components as event -80049, carrying play_speed.
        val bundle = Bundle()
        bundle.putFloat("play_speed", speed)
        notifyComponentEvent(-80049, bundle)
    }

    private fun updateDependentSize() {
        val dependentView = component.getView()
        fastForwardView?.setDependentSize(dependentView.measuredWidth, updateDiff)
    }

    fun clearFast(){
        val fastView = fastForwardView
        if (fastView != null) {
            // Only fast-forward changed the rate, so the provider's display speed is restored only
            // in that case.
            if (fastView.isFastForward()) {
                notifyFastForwardRate(controllerProvider.displaySpeed())
            }
            fastView.hideFast()
        }
        clearFastBackHandler()
    }

    override fun destroy() {
        super.destroy()
        clearFastBackHandler()
    }

    override fun getKey(): ComponentKey =
        ComponentKey.FAST_FORWARD_COMPONENT

    override fun onComponentEvent(eventCode: Int, bundle: Bundle?) {
        super.onComponentEvent(eventCode, bundle)
        when (eventCode) {
            // video width adjusted
            -80050 -> {
                // A missing bundle or key reads as 0, and diffs that are not positive are ignored.
                val diff = bundle?.getInt("adjust_video_width",0)?:0
                if(diff > 0){
                    fastForwardView?.updateDiffFastDependentSize(diff)
                }
            }
        }
    }

    override fun onCreateComponentView(context: Context?): View {
        fastForwardView = FastForwardView(this.context)
        return fastForwardView!!
    }

    override fun onInitView() {
        super.onInitView()
        (context as? FragmentActivity)?.let {
            val iFrameViewModel = ViewModelProviders.of(it).get(IFrameViewModel::class.java)
            iFrameViewModel.iFrameModelState.observe(it, Observer { state ->
                when (state.type) {
                    IFrameType.OPEN -> {
                        checkHideFast(state.iFrameKey)
                    }
                    else -> {
                    }
                }
            })
            val pbFlowViewModel = ViewModelProviders.of(it).get(PBFlowViewModel::class.java)
            pbFlowViewModel.layoutCategory.isChatCover()
        }
    }

    override fun onViewMeasuredOver() {
        super.onViewMeasuredOver()
        updateDependentSize()
        // Because it is registered here, after updateDependentSize, gestures reach the overlay
        // only once the dependent view has a measured width.
        controllerProvider.addControllerGestureListener(object : ControllerGestureListener {

            override fun onActionEnd() {
                super.onActionEnd()
                clearFast()
            }

            override fun onFastForward(fastForward: Boolean) {
                super.onFastForward(fastForward)
                // Re-reads the width on each gesture in case the dependent view was resized.
                updateDependentSize()
                // Both directions show the first declared PlaySpeed on the overlay, but only
                // fast-forward applies it as the rate.
                val speed = if (PlaySpeed.values().isNotEmpty()) PlaySpeed.values()[0] else PlaySpeed.SPEED_3
                if (fastForward) {
                    fastForwardView?.showFastForward(speed)
                    notifyFastForwardRate(speed)
                } else {
                    fastForwardView?.showFastBack(speed)
                    notifyFastBack(controllerProvider.curProgress)
                    notifyComponentEvent(1001, BundlePool.obtain())
                }
                controllerProvider.hidePanelIfNeed()
                Tracker4Flow.reportFastForward(fastForward)
            }
        })
    }

    // Keeps seeking backwards every SPACE_TIME until cleared
    private class FastBackHandler(val fastBackComponent: WeakReference<FastForwardComponent>) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The weak reference lets the component be collected while messages are still pending,
            // and a cleared reference drops the message.
            val component = fastBackComponent.get()
            if(component != null){
                when(msg.what){
                    MSG_WHAT -> component.notifyFastBack(component.nextBackProgress)
                }
            }
        }

    }

}
