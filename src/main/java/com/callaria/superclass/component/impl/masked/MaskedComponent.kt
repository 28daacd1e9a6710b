/*
 * Shows an overlay on the player in two modes: a loading animation, and a prompt to keep playing
 * over mobile data. A network callback registered at init posts capability changes to the main
 * handler. A switch from a non-cellular network onto cellular shows the prompt and asks the player
 * to pause. Losing the network posts a delayed action that pauses and sends event 1012 with a
 * no-network message. Player events hide the prompt, toggle loading, or react to status changes.
 * The callback and networkLost share the onCellular flag. destroy drops any pending posts and
 * unregisters the callback.
 */
package com.callaria.superclass.component.impl.masked

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.component.BaseComponent
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.helper.NetworkListenerHelper
import com.callaria.superclass.videoplayer.R
import com.callaria.superclass.videoplayer.databinding.VideoComponentMaskedBinding

/**
 *
 *  Description: 用于处理离开 wifi 时的网络环境变化
 */

class MaskedComponent(context: Context) : BaseComponent(context) {

    private val binding: VideoComponentMaskedBinding = VideoComponentMaskedBinding.inflate(LayoutInflater.from(context))
    private val root = binding.root
    /**
     * Network callback work is posted here so that all view changes run on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val networkLostAction = this::networkLost
    private var networkCallback = MobileNetworkCallback()

    override val view: ConstraintLayout get() {
        return root
    }

    init {
        binding.root.setBackgroundColor(ContextCompat.getColor(context, R.color.video_component_bg))
        initListeners()
    }


    /**
     * Starts true, so the first cellular report after creation raises no prompt. Only a move from
     * Wi-Fi, or from a lost network, shows it. For example, Wi-Fi then cellular shows the prompt,
     * but cellular then cellular does not.
     */
    private var onCellular = true

    override fun onComponentEvent(eventCode: Int, bundle: Bundle) {
        super.onComponentEvent(eventCode, bundle)
        when (eventCode) {
            1005,
            1010,
            1015,
            -> {
                // These events only clear the prompt when it is actually visible. Otherwise the
                // overlay is left as it is.
                if (binding.llMobilePlay.isShown) {
                    binding.root.gone()
                    binding.llMobilePlay.gone()
                    binding.ivAnim.stopAnimation()
                }
            }
            -99010 -> {
                showLoadingView()
            }
            -99011 -> {
                hideLoadingView()
            }
            //播放器状态变化
            -99031 -> {
                // The status arrives as a Serializable under the "serializable_data" key. Any
                // other type is ignored.
                val serializable = bundle.getSerializable("serializable_data")
                if (serializable is VideoPlayerStatus) {
                    if (serializable == VideoPlayerStatus.STATE_STARTED) {
                        hideAllViews()
                    }else if(serializable == VideoPlayerStatus.STATE_PREPARED || serializable ==VideoPlayerStatus.STATE_INITIALIZED){
                        showLoadingView()
                    }

                }
            }

        }
    }


    private fun initListeners() {
        NetworkListenerHelper.registerNetworkListener(networkCallback)
        //启动手机网络播放
        binding.llMobilePlay.setOnClickListener {
            requestPlay(PlayerBundlePool.obtain())
        }

    }


    inner class MobileNetworkCallback : ConnectivityManager.NetworkCallback() {

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            // Cancels a networkLost still waiting from onLost, and any earlier unrun capability
            // update. A loss followed within one second by new capabilities therefore never
            // pauses, and only the latest capabilities are applied.
            mainHandler.removeCallbacksAndMessages(null)
            mainHandler.post {
                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        if (!onCellular) {
                            showMobilePlay()
                            requestPause(PlayerBundlePool.obtain())
                        }
                    } else {
                        hideAllViews()
                    }
                    // The flag is updated only after the comparison above, so that comparison sees
                    // the previous network type.
                    onCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)

                } else {
                    hideAllViews()
                }
            }

        }

        override fun onLost(network: Network) {
            super.onLost(network)
            // The pause waits 1000 ms, so a quick handover that reports new capabilities in time
            // cancels it.
            mainHandler.postDelayed(networkLostAction,1000)
        }
    }

    private fun networkLost() {
        // Clearing the flag makes the next cellular connection show the prompt.
        onCellular = false
        hideAllViews()
        requestPause(PlayerBundlePool.obtain())
        notifyComponentEvent(1012,
            PlayerBundlePool.obtain().apply {
                putString("string_data",context.getString(R.string.video_no_net))
            })

    }

    private fun showLoadingView() {
        // The loading view is never shown over the mobile-data prompt, which keeps priority until
        // it is dismissed.
        if (!binding.llMobilePlay.isShown) {
            binding.root.visible()
            binding.gpLoading.visible()
            binding.ivAnim.startAnimation()
        }


    }

    private fun hideLoadingView() {
        // Leaves the overlay alone while the prompt is visible, so hiding the loading view cannot
        // hide the prompt.
        if (!binding.llMobilePlay.isShown) {
            binding.gpLoading.gone()
            binding.root.gone()
            binding.ivAnim.stopAnimation()
        }


    }

    private fun showMobilePlay() {
        binding.root.visible()
        binding.llMobilePlay.visible()
        binding.gpLoading.gone()
        binding.ivAnim.stopAnimation()
    }

    /**
     * 隐藏遮罩、流量播放及加载视图
     */
    private fun hideAllViews() {
        binding.root.gone()
        binding.llMobilePlay.gone()
        binding.gpLoading.gone()
        binding.ivAnim.stopAnimation()
    }

    override val key: ComponentKey get() {
        return ComponentKey.MASKED_COMPONENT
    }

    override fun destroy() {
        super.destroy()
        // Removes a pending networkLost so that it cannot pause the player or send events after
        // destruction.
        mainHandler.removeCallbacksAndMessages(null)
        NetworkListenerHelper.unRegisterNetworkListener(networkCallback)
    }


}
