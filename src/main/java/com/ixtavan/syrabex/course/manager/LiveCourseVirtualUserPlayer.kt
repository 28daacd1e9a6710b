/*
 * Wraps one ExoPlayer that plays a single media URL into a PlayerView, behind
 * IVirtualStudentPlayer's suspend controls and a numeric status. bindViewHolder must run first: it
 * builds the player, attaches it to the view and registers the listeners. bindData then loads a
 * URL paused, start seeks and plays, and pause, stop and release drive that same player. The inner
 * listener turns player callbacks into currentStatus, the one value shared between callbacks and
 * callers, which status() reads.
 */
package com.ixtavan.syrabex.course.manager

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.manager.iinterface.IVirtualStudentPlayer
import com.ixtavan.syrabex.course.manager.iinterface.VirtualStudentPlayerListener
import com.ixtavan.syrabex.course.utils.TextureViewOutLineProvider

class LiveCourseVirtualUserPlayer: IVirtualStudentPlayer, VirtualStudentPlayerListener {

    /**
     * Maps ExoPlayer callbacks onto currentStatus; onPlaybackStateChanged, onIsPlayingChanged and
     * onPlayerError all write it, so whichever callback fires last decides the value.
     */
    private inner class VirtualUserPlayerListener: Player.Listener {
        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
            XLog.d(TAG, "virtualUserPlayer onIsLoadingChanged $isLoading")
        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            XLog.d(TAG, "virtualUserPlayer onRenderedFirstFrame")
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // An error overrides any status; only a later buffering, ready or ended change moves it off 7.
            XLog.d(TAG, "virtualUserPlayer onPlayerError error :${error.message} ${error.errorCode}")
            // error
            currentStatus = 7
        }

        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            XLog.d(TAG, "virtualUserPlayer onPlayerStateChanged playbackState $playbackState")
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_IDLE -> {
                    // idle
                    if (virtualUserPlayer.playerError == null) {
                        currentStatus = 0
                    }
                }
                Player.STATE_BUFFERING -> {
                    // buffering
                    currentStatus = 4
                }
                // READY writes no status itself; onIsPlayingChanged chooses between 3 and 4 for
                // this state.
                Player.STATE_READY -> {
                    XLog.d(TAG, "virtualUserPlayer READY ${virtualUserPlayer.playWhenReady}")
                }
                Player.STATE_ENDED -> {
                    // stopped
                    currentStatus = 6
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            XLog.d(TAG, "virtualUserPlayer onIsPlayingChanged $isPlaying")
            if (isPlaying) {
                // playing
                currentStatus = 3
            } else if (virtualUserPlayer.playbackState == Player.STATE_READY) {
                // paused
                currentStatus = 4
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
        }
    }

    companion object {
        private const val TAG = "LiveCourseVirtualUserPlayer"
    }

    private val virtualUserPlayerListener = VirtualUserPlayerListener()
    private var dataSourceFactory : DefaultDataSource.Factory? = null
    /**
     * Set only by createVirtualUserPlayer, so any control call before bindViewHolder throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var virtualUserPlayer : ExoPlayer
    private var videoMediaItem: MediaItem? = null

    @Volatile
    private var currentStatus = 0

    private fun createVirtualUserPlayer(view: PlayerView, context: Context) {
        XLog.d(TAG, "createVirtualUserPlayer")
        // Buffers at least 3 s and at most 5 s ahead, and starts or resumes playback once 500 ms
        // is buffered.
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(3 * 1000, 5 * 1000, 500, 500)
            .build()
        // Decoder fallback lets the renderer try another decoder when the preferred one fails to
        // initialise.
        virtualUserPlayer = ExoPlayer.Builder(context)
            .setRenderersFactory(DefaultRenderersFactory(context).setEnableDecoderFallback(true))
            .setLoadControl(loadControl)
            .build()
        virtualUserPlayer.playWhenReady = false
        virtualUserPlayer.volume = 1f
        dataSourceFactory = DefaultDataSource.Factory(context)
        view.player = virtualUserPlayer
        view.setUseController(false)
        // The dp_6 dimension is used when RouterPath.IS_PAD is 1, otherwise dp_8; clipToOutline
        // then clips the view to that outline.
        view.outlineProvider = if (RouterPath.IS_PAD == 1) {
            TextureViewOutLineProvider(context.resources.getDimensionPixelSize(R.dimen.dp_6))
        }else{
            TextureViewOutLineProvider(context.resources.getDimensionPixelSize(R.dimen.dp_8))
        }
        view.clipToOutline = true
        virtualUserPlayer.addAnalyticsListener(object : AnalyticsListener {
            override fun onBandwidthEstimate(
                eventTime: AnalyticsListener.EventTime,
                totalLoadTimeMs: Int,
                totalBytesLoaded: Long,
                bitrateEstimate: Long
            ) {
                super.onBandwidthEstimate(
                    eventTime,
                    totalLoadTimeMs,
                    totalBytesLoaded,
                    bitrateEstimate
                )
                // bitrateEstimate is in bits per second, so dividing by 1024*8 gives KB/s: an
                // estimate of 8,192,000 bit/s logs as 1000KB/S.
                XLog.d(TAG, "onBandwidthEstimate -> 总加载时长=${totalLoadTimeMs}ms,总加载大小=${totalBytesLoaded/1024}KB,带宽=${bitrateEstimate/(1024*8)}KB/S")
            }
        })
        virtualUserPlayer.addListener(virtualUserPlayerListener)
    }

    private suspend fun startVirtualUserAudio(videoUrl: String, seekTime: Long) {
        XLog.d(TAG, "startVirtualUserVideo videoUrl:$videoUrl")
        videoMediaItem = MediaItem.fromUri(videoUrl)
        videoMediaItem?.let { mediaItem ->
            virtualUserPlayer.setMediaItem(mediaItem)
        }
        // Prepares without playing, so the item can load and buffer before start is called.
        virtualUserPlayer.playWhenReady = false
        virtualUserPlayer.prepare()
    }

    override suspend fun bindData(url: String) {
        XLog.d(TAG, "virtualUserPlayer bindData $url")
        startVirtualUserAudio(url, 0L)
    }

    override suspend fun start(position: Long) {
        XLog.d(TAG, "virtualUserPlayer start seekto $position")
        // Seeking before enabling play makes playback begin at position; prepare brings the player
        // back out of idle after stop, since stop leaves the media item set.
        virtualUserPlayer.seekTo(position)
        virtualUserPlayer.playWhenReady = true
        virtualUserPlayer.prepare()
    }

    override suspend fun pause() {
        XLog.d(TAG, "virtualUserPlayer pause")
        virtualUserPlayer.playWhenReady = false
        virtualUserPlayer.pause()
    }

    override suspend fun stop() {
        XLog.d(TAG, "virtualUserPlayer stop")
        virtualUserPlayer.playWhenReady = false
        virtualUserPlayer.stop()
    }

    override suspend fun release() {
        XLog.d(TAG, "virtualUserPlayer release")
        // stop runs first so playWhenReady is cleared before release; the player instance cannot
        // be used afterwards.
        stop()
        virtualUserPlayer.release()
    }

    override suspend fun bindViewHolder(view: PlayerView, context: Context): IVirtualStudentPlayer {
        XLog.d(TAG, "virtualUserPlayer bindViewHolder -> view = ${view.hashCode()}")
        // Builds the player for this view and returns this, so the caller can go on to bindData on
        // the same object.
        createVirtualUserPlayer(view, context)
        return this
    }

    override fun status(): Int {
        // Values as set by the listener: 0 idle, 3 playing, 4 buffering or paused, 6 ended, 7
        // error.
        return currentStatus
    }
}
