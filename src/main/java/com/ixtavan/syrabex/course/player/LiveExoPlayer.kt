/*
 * Plays one live url on ExoPlayer as a progressive media source and maps playback states onto four
 * abstract callbacks. A new url is loaded in a main-scope coroutine; a repeated url only plays or
 * re-prepares. isReady follows the ready and buffering states so that the repeat path knows
 * whether calling play is enough. Every bandwidth estimate is collected into netCollector.
 */
package com.ixtavan.syrabex.course.player

import android.app.Activity
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.ixtavan.common_library.utils.XLog
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

abstract class LiveExoPlayer: BaseExoPlayer() {

    /**
     * Set before the media source is built, so a null mDataSourceFactory leaves this url stored
     * without anything being loaded.
     */
    protected var mCurrentUrl: String = ""
    /**
     * Reset to true for every new url.
     */
    protected var mIsFirstBuffer: Boolean = true
    /**
     * Set by STATE_READY and cleared by STATE_BUFFERING; the idle and ended states leave it
     * unchanged.
     */
    private var isReady: Boolean = false
    val netCollector: LiveExoPlayerNetCollector = LiveExoPlayerNetCollector()

    open fun setVideoResource(url: String) {
        XLog.d(TAG, "setVideoResource -> url=${url}")
        // An empty url is ignored if a url is already set. Otherwise a long toast is shown and the
        // context is finished if it is an Activity.
        if (url.isEmpty()) {
            if (mCurrentUrl.isNotEmpty()) {
                return
            }
            ToastUtils.showLong("视频资源异常。")
            (mContext as? Activity)?.finish()
            return
        }
        if (mCurrentUrl != url) {
            mCurrentUrl = url
            mIsFirstBuffer = true
            mDataSourceFactory?.apply {
                // Building the media source and calling prepare run in a coroutine, so they finish
                // after this method returns.
                MainScope().launch {
                    val mediaItem=MediaItem.fromUri(mCurrentUrl)
                    val mediaSource =
                        ProgressiveMediaSource.Factory(this@apply).createMediaSource(mediaItem)
                    setMediaSource(mediaSource)
                    prepare()
                }
            }
        } else {
            // For the same url, play is used only when playWhenReady is set and the player last
            // reached ready; in every other case prepare runs again.
            if (this@LiveExoPlayer.getPlayWhenReady() && isReady) {
                play()
            } else {
                prepare()
            }
        }
    }

    abstract fun onPrepared()
    abstract fun onComplete()
    abstract fun onBuffing()
    abstract fun onIdle()

    override fun onPlaybackStateChanged(playbackState: Int) {
        XLog.d(TAG, "onPlaybackStateChanged -> playbackState=${playbackState}")
        super.onPlaybackStateChanged(playbackState)
        when (playbackState) {
            Player.STATE_IDLE -> {
                XLog.d(TAG, "onPlaybackStateChanged -> onIdle")
                onIdle()
            }
            Player.STATE_BUFFERING -> {
                XLog.d(TAG, "onPlaybackStateChanged -> onBuffing")
                isReady = false
                onBuffing()
            }
            Player.STATE_READY -> {
                XLog.d(TAG, "onPlaybackStateChanged -> onPrepared")
                isReady = true
                onPrepared()
            }
            Player.STATE_ENDED -> {
                XLog.d(TAG, "onPlaybackStateChanged -> onComplete")
                onComplete()
            }
        }
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
        XLog.d(TAG, "onIsLoadingChanged -> isLoading=$isLoading")
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        XLog.d(TAG, "onIsPlayingChanged ->  isPlaying=${isPlaying},currentPosition=${getCurrentPosition()}")
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate)
        // Each estimate is stored as a Bean of load time, bytes loaded and bitrate.
        netCollector.addEntry(
            Bean(
                totalLoadTimeMs,
                totalBytesLoaded,
                bitrateEstimate
            )
        )
    }
}
