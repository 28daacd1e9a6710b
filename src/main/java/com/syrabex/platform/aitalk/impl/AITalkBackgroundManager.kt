/*
 * Drives a background player view from a URL and passes its outcomes to the inner manager.
 * Construction registers this object as the view's state and error listener, so events reach it
 * with no further setup. start records the URL before playing it. Completion and error reports
 * both pass that recorded URL on, letting the inner manager tell which background finished or
 * failed. The other controls go straight to the view.
 */
package com.syrabex.platform.aitalk.impl

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.app_resource.player.listener.OnMDErrorListener
import com.ixtavan.app_resource.player.listener.OnMDStateChangedListener
import com.syrabex.platform.aitalk.LogManager
import com.syrabex.platform.aitalk.interfaces.IAITalkBackground
import com.syrabex.platform.aitalk.interfaces.IAITalkInnerManager
import com.syrabex.platform.aitalk.view.AITalkConvertPlayerView

class AITalkBackgroundManager(
    private val playerView: AITalkConvertPlayerView,
    private val innerManager: IAITalkInnerManager
) : IAITalkBackground,
    OnMDStateChangedListener,
    OnMDErrorListener {

    private val logTag = "AITalkBackgroundManager"
    /**
     * Empty until the first start, so an event before then reports an empty string. After that it
     * always names the most recently started URL.
     */
    private var currentUrl: String = ""

    init {
        playerView.mOnMDStateChangedListener = this
        playerView.mOnErrorListener = this
    }

    override fun start(url: String) {
        LogManager.d(logTag, "start -> url=$url")
        // Set before calling the view so that state or error callbacks fired from within start
        // carry the new URL, not the previous one.
        currentUrl = url
        playerView.start(url)
    }

    override fun release() {
        LogManager.d(logTag,"release")
        playerView.release()
    }

    override fun onActivityPause() {
        LogManager.d(logTag,"onActivityPause")
        playerView.onActivityPause()
    }

    override fun pause() {
        LogManager.d(logTag,"pause")
        playerView.pause()
    }

    override fun onError(errorInfo: ErrorInfo) {
        innerManager.onBackgroundError(errorInfo, currentUrl)
    }

    override fun onStateChanged(newState: Int) {
        LogManager.d(logTag,"onStateChanged -> newState=$newState")
        // 6: 播放完成
        if (newState == 6) {
            innerManager.onBackgroundComplete(currentUrl)
        }
    }
}
