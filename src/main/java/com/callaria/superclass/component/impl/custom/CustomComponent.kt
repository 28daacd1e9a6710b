/*
 * Draws the player's custom overlays (the fast-forward/back indicator, the slide time tip and the
 * toast) and drives fast-back seeking from component events. onComponentEvent first forwards every
 * event to the extra tip views taken from the player config in bindStateGetter. It then caches
 * progress and speed values or shows and hides child views. Fast back seeks once and then repeats
 * each second through FastBackHandler on the main looper until hideFastView or destroy clears its
 * queue. Fast forward sends a speed change that hideFastView reverts.
 */
package com.callaria.superclass.component.impl.custom

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.component.impl.IComponentEvent
import com.callaria.superclass.component.impl.custom.view.SlideTimeTip
import com.callaria.superclass.component.impl.custom.view.VideoToastView
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.listeners.PlayerStatusGetter
import com.callaria.superclass.speed.PlaySpeed
import com.callaria.superclass.videoplayer.databinding.VideoComponentCustomBinding

class CustomComponent(context: Context) : BaseComponent(context) {

    /**
     * The inflated root has no parent yet; view hands it to the host as this component's
     * view.
     */
    private val binding = VideoComponentCustomBinding.inflate(LayoutInflater.from(context))
    private val rootView = binding.root
    /**
     * Last progress received with event -99019 or 1018; fast back starts from this value.
     */
    private var currentProgress = 0
    // 默认的1.0倍速
    private var playbackSpeed = 1.0f
    /**
     * Views supplied by the player config; each one is added to the root, and any that implement
     * IComponentEvent receive every component event.
     */
    private val customTipViews = mutableListOf<View>()
    private val fastBackHandler = FastBackHandler()
    /**
     * Target of the last fast-back seek, so each repeated step moves 3 further back from the
     * previous target.
     */
    private var pendingSeekPosition = -1

    override fun bindStateGetter(stateGetter: PlayerStatusGetter) {
        super.bindStateGetter(stateGetter)
        stateGetter.videoPlayerConfig.customTipViews.forEach {
            customTipViews.add(it)
            binding.root.addView(it)
        }
    }

    override fun destroy() {
        super.destroy()
        // Drops any queued fast-back step so the handler stops seeking once the component is
        // destroyed.
        cancelPendingSeek()
    }

    override val key get() = ComponentKey.CUSTOM_COMPONENT

    override val view get() = rootView

    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        super.onComponentEvent(eventCode, bundle)
        // 事件分发给子类View自己处理
        customTipViews.forEach {
            if (it is IComponentEvent) {
                it.onComponentEvent(eventCode, bundle)
            }
        }
        when (eventCode) {
            1002 -> binding.fastForwardView.setDependentSize(bundle.getInt("int_data"))
            // Remembered so hideFastView can restore it after fast forward.
            1007 -> playbackSpeed = bundle.getFloat("float_data")
            -99019,
            1018 -> currentProgress = bundle.getInt("int_arg1")
            101 -> {
                binding.fastForwardView.showFastBack()
                seekBackward(currentProgress)
            }
            102 -> {
                binding.fastForwardView.showFastForward()
                notifySpeedChange(PlaySpeed.SPEED_2.speedValue)
            }
            103 -> hideFastView()
            1009 -> {
                // A false flag leaves the tip as it is; only event 1010 hides it.
                if (bundle.getBoolean("bool_data")) {
                    binding.slideTimeTip.updateTime(bundle.getInt("int_data").toLong(), bundle.getInt("int_data_2").toLong())
                    binding.slideTimeTip.visible()
                }
            }
            1010 -> binding.slideTimeTip.gone()
            // A missing string becomes empty, which makes the toast hide.
            1012 -> binding.videoToast.showToast(bundle.getString("string_data", ""))

        }
    }

    private fun hideFastView() {
        // Returns early when the indicator is not showing, so no speed event is sent and nothing
        // is cancelled.
        if (binding.fastForwardView.isShowing().not()) {
            return
        }
        if (binding.fastForwardView.isFastForward()) {
            // Restores the speed last received with event 1007, or 1.0 if none came.
            notifySpeedChange(playbackSpeed)
        }
        binding.fastForwardView.hideFast()
        // Stops the repeating fast-back loop; without this it would keep seeking every second.
        cancelPendingSeek()
    }

    private fun cancelPendingSeek() {
        fastBackHandler.removeCallbacksAndMessages(null)
    }

    private fun seekBackward(curProgress: Int) {
        // Steps back 3 units but never below 0: starting from 10, the seeks go 7, 4, 1, 0, 0 and
        // so on, one per second.
        pendingSeekPosition = (curProgress - 3).coerceAtLeast(0)
        requestSeek(PlayerBundlePool.obtain(pendingSeekPosition))
        fastBackHandler.sendEmptyMessageDelayed(MSG_SPEED_BACK_SEEK, SPEED_BACK_SEEK_TIME_GAP)
    }

    private fun notifySpeedChange(speedValue: Float) {
        notifyComponentEvent(1011, PlayerBundlePool.obtain(speedValue))
    }

    @SuppressLint("HandlerLeak")
    inner class FastBackHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if(msg.what == MSG_SPEED_BACK_SEEK) {
                seekBackward(pendingSeekPosition)
            }
        }
    }

    companion object {
        private const val SPEED_BACK_SEEK_TIME_GAP = 1000L
        private const val MSG_SPEED_BACK_SEEK = 102
    }

}
