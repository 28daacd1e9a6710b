/*
 * Plays successive video URLs on two stacked players that take turns, so the clip on screen stays
 * visible until the next one has rendered. Each start call flips isFirstVisible and prepares the
 * URL on the player the flag now selects, with auto-play turned off on the other player. When a
 * player reports render start, its listener checks the flag. The selected player is shown, the
 * other is paused and state 3 is reported, while a render start from the unselected player only
 * pauses that player. Completion reports state 6 only from the selected player, and errors from
 * both players go through one shared listener.
 */
package com.syrabex.platform.aitalk.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.ixtavan.app_resource.player.data.ErrorInfo
import com.ixtavan.app_resource.player.listener.OnMDErrorListener
import com.ixtavan.app_resource.player.listener.OnMDStateChangedListener
import com.blankj.utilcode.util.ThreadUtils
import com.framework.syrabex.ttplayer.BaseLiveTTPlayer
import com.syrabex.platform.aitalk.LogManager
import com.syrabex.platform.aitalk.R

class AITalkConvertPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val logTag = "AITalkConvertPlayerView"

    /**
     * True when the latest start went to firstPlayer. Each start flips it, and reset clears it, so
     * the first start after construction or reset always uses firstPlayer.
     */
    private var isFirstVisible = false
    var mOnMDStateChangedListener: OnMDStateChangedListener? = null
    var mOnErrorListener: OnMDErrorListener? = null

    private val viewName = "AITalkConvertPlayerView"

    private val firstPlayerListener = object : IAITalkPlayerListener {
        override fun onRenderStart() {
            if (isFirstVisible) {
                // Only the visibility swap is posted to the UI thread through ThreadUtils. The
                // pause and the state callback run on whatever thread delivered the render start.
                ThreadUtils.runOnUiThread { showFirstPlayer() }
                secondPlayer.pause()
                mOnMDStateChangedListener?.onStateChanged(3)
            } else {
                // A render start from firstPlayer after a later start has already switched to
                // secondPlayer is paused, so it never plays behind the visible clip.
                firstPlayer.pause()
            }
        }

        override fun onComplete(url: String) {
            if (isFirstVisible) {
                mOnMDStateChangedListener?.onStateChanged(6)
            }
        }
    }

    private val secondPlayerListener = object : IAITalkPlayerListener {
        override fun onRenderStart() {
            if (!isFirstVisible) {
                ThreadUtils.runOnUiThread { showSecondPlayer() }
                firstPlayer.pause()
                mOnMDStateChangedListener?.onStateChanged(3)
            } else {
                secondPlayer.pause()
            }
        }

        override fun onComplete(url: String) {
            if (!isFirstVisible) {
                mOnMDStateChangedListener?.onStateChanged(6)
            }
        }
    }

    /**
     * Errors from both players end up here. mOnErrorListener is read when the error arrives, so it
     * can be set or replaced after construction.
     */
    private val mOnErrorSharedListener = object : OnMDErrorListener {
        override fun onError(errorInfo: ErrorInfo) {
            mOnErrorListener?.onError(errorInfo)
        }
    }

    /** 第一个播放器 */
    private val firstPlayer: BaseLiveTTPlayer = AITalkPlayer(
        context = context,
        tag = "${viewName}First"
    ).apply {
        setPlayerListener(firstPlayerListener)
        setOnErrorListener(mOnErrorSharedListener)
        this.onActivityResume()
    }

    /** 第二个播放器 */
    private val secondPlayer: BaseLiveTTPlayer = AITalkPlayer(
        context = context,
        tag = "${viewName}Second"
    ).apply {
        setPlayerListener(secondPlayerListener)
        setOnErrorListener(mOnErrorSharedListener)
        this.onActivityResume()
    }

    private val firstPlayerContainer: FrameLayout
    private val secondPlayerContainer: FrameLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_ai_talk_converter_player_view, this)
        firstPlayerContainer = findViewById(R.id.ai_talk_bg_player_container_first)
        secondPlayerContainer = findViewById(R.id.ai_talk_bg_player_container_second)

        // Each player draws into its own container from the inflated layout. Which one shows is
        // decided only through setVisibility.
        firstPlayer.bindPlayerContainer(firstPlayerContainer)
        secondPlayer.bindPlayerContainer(secondPlayerContainer)
    }


    private fun showFirstPlayer() {
        firstPlayer.setVisibility(true)
        secondPlayer.setVisibility(false)
    }

    private fun showSecondPlayer() {
        firstPlayer.setVisibility(false)
        secondPlayer.setVisibility(true)
    }

    /**
     * Both players are paused, whichever one is visible, after each is told the activity paused.
     */
    fun onActivityPause() {
        LogManager.d(logTag, "onActivityPause")
        firstPlayer.onActivityPause()
        secondPlayer.onActivityPause()

        firstPlayer.pause()
        secondPlayer.pause()
    }

    fun pause() {
        LogManager.d(logTag, "pause")
        firstPlayer.pause()
        secondPlayer.pause()
    }

    /**
     * Both players are stopped before either is released. The view does not guard against start
     * being called after release.
     */
    fun release() {
        firstPlayer.stop()
        secondPlayer.stop()

        firstPlayer.release()
        secondPlayer.release()
    }

    /**
     * Hides both players so nothing shows until the next start renders. Because the flag is
     * cleared, that next start targets firstPlayer.
     */
    fun reset() {
        firstPlayer.setVisibility(false)
        secondPlayer.setVisibility(false)
        isFirstVisible = false
    }

    /** 播放视频的唯一API */
    fun start(url: String, needLooper: Boolean = false, needMute: Boolean = false) {
        LogManager.d(logTag, "start -> url: $url, mIsFirstVisible = $isFirstVisible")
        // Example: on a fresh view, start(a) sets the flag to true and firstPlayer prepares a.
        // Then start(b) sets it to false and secondPlayer prepares b, while firstPlayer stays
        // shown until b's first frame renders.
        if (!isFirstVisible) {
            isFirstVisible = true
            // AITalkPlayer forwards render start only while mAutoPlay is set. Turning auto-play
            // off on the outgoing player keeps a late render from it from switching the view back.
            secondPlayer.setAutoPlay(false)
            firstPlayer.setMute(needMute)
            firstPlayer.setLooping(needLooper)
            firstPlayer.setVideoResource("", "", url, true, 0L)
            firstPlayer.prepare()
        } else {
            isFirstVisible = false
            firstPlayer.setAutoPlay(false)
            secondPlayer.setMute(needMute)
            secondPlayer.setLooping(needLooper)
            secondPlayer.setVideoResource("", "", url, true, 0L)
            secondPlayer.prepare()
        }
    }
}
