/*
 * Wraps a Media3 ExoPlayer that initPlayer builds with custom buffering and decoder fallback, and
 * forwards commands to it null-safely. Calls made before initPlayer, or after it got a null
 * context, do nothing and return false or 0. The instance registers itself as both analytics
 * listener and player listener, so subclasses can override the callbacks, which here only log. The
 * expected order is initPlayer, setMediaSource, prepare, then play or setPlayWhenReady(true), and
 * release at the end.
 */
package com.ixtavan.syrabex.course.player

import android.content.Context

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.util.EventLogger

import com.ixtavan.common_library.utils.XLog
import com.google.gson.Gson

open class BaseExoPlayer : AnalyticsListener, Player.Listener {
    protected var mContext: Context? = null
    private var mExoPlayer: ExoPlayer? = null
    private var mRenderersFactory: RenderersFactory? = null
    protected var mDataSourceFactory: DataSource.Factory? = null
    /**
     * The context is stored even when null. The early return then leaves mExoPlayer null, so every
     * later call is a no-op.
     */
    open fun initPlayer(context: Context?) {
        this.mContext = context
        context ?: return
        this.mRenderersFactory = initRendersFactory(context)
        // In Media3 order these are minBufferMs 50000, maxBufferMs 200000, bufferForPlaybackMs 500
        // and bufferForPlaybackAfterRebufferMs 1000. Playback can start after 0.5 s is buffered,
        // or 1 s after a rebuffer, while loading aims to keep between 50 s and 200 s ahead.
        val builder =
            DefaultLoadControl.Builder().setBufferDurationsMs(50000, 200000, 500, 1000).build()
        this.mExoPlayer =
            ExoPlayer.Builder(context).setLoadControl(builder).setRenderersFactory(mRenderersFactory!!)
                .build()

        this.mDataSourceFactory = DefaultDataSource.Factory(context)
        // Because playWhenReady is false, prepare only loads media. Playback waits for play or
        // setPlayWhenReady(true).
        mExoPlayer?.setPlayWhenReady(false)
        setVolume(1.0f)
        initPlayerListener()

        // The EventLogger sits alongside this instance's own listeners and logs every player event
        // under the tag "MyExoPlayer".
        val logger = EventLogger("MyExoPlayer")
        mExoPlayer?.addAnalyticsListener(logger)
    }

    private fun initPlayerListener() {
        mExoPlayer?.addAnalyticsListener(this)
        mExoPlayer?.addListener(this)
    }

    private fun initRendersFactory(ctx: Context): RenderersFactory {
        // With decoder fallback, ExoPlayer tries another decoder when the preferred one fails to
        // initialise.
        return DefaultRenderersFactory(ctx).setEnableDecoderFallback(true)
    }

    fun setMediaSource(mediaSource: MediaSource) {
        mExoPlayer?.setMediaSource(mediaSource)
    }

    open fun prepare() {
        XLog.d(TAG, "prepare")
        mExoPlayer?.prepare()
    }

    open fun setPlayWhenReady(playWhenReady: Boolean) {
        mExoPlayer?.playWhenReady = playWhenReady
    }

    open fun getPlayWhenReady(): Boolean {
        return mExoPlayer?.playWhenReady ?: false
    }

    open fun setVolume(volume: Float) {
        XLog.d(TAG, "setVolume -> volume = $volume")
        mExoPlayer?.volume = volume
    }

    override fun onBandwidthEstimate(
        eventTime: AnalyticsListener.EventTime,
        totalLoadTimeMs: Int,
        totalBytesLoaded: Long,
        bitrateEstimate: Long
    ) {
        super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate)
        // Bytes are divided by 1024 to give KB. The bitrate arrives in bits per second and is
        // divided by 8 and then 1024 to give KB/s, so 8192000 becomes 1000.
        val log =
            "onBandwidthEstimate -> 总加载时长=${totalLoadTimeMs}ms,总加载大小=${totalBytesLoaded / 1024}KB,带宽=${bitrateEstimate / 8 / 1024}KB/S"
        XLog.d(TAG, log)
    }

    fun getDuration(): Long {
        XLog.d(TAG, "getDuration -> duration = ${mExoPlayer?.duration ?: 0}")
        // Returns 0 when there is no player. ExoPlayer itself returns C.TIME_UNSET while the
        // duration is unknown.
        return mExoPlayer?.duration ?: 0
    }

    fun getPlayer(): Player? {
        return mExoPlayer
    }

    fun stop() {
        XLog.d(TAG, "stop")
        mExoPlayer?.stop()
    }

    fun release() {
        XLog.d(TAG, "release")
        mExoPlayer?.release()
    }

    fun removeMediaItem(index: Int) {
        XLog.d(TAG, "removeMediaItem -> index =${index}")
        mExoPlayer?.removeMediaItem(index)
    }

    fun seekTo(positionMs: Long) {
        XLog.d(TAG, "seekTo -> positionMs =${positionMs}")
        mExoPlayer?.seekTo(positionMs)
    }

    open fun pause() {
        XLog.d(TAG, "pause")
        mExoPlayer?.pause()
    }

    open fun play() {
        // Logs the full stack trace on every call, so the log shows which caller started playback.
        XLog.d(TAG, "play -> ${Throwable().stackTraceToString()}")
        XLog.d(TAG, "play")
        mExoPlayer?.play()
    }

    fun isPlaying(): Boolean {
        XLog.d(TAG, "isPlaying -> ${mExoPlayer?.isPlaying ?: false}")
        return mExoPlayer?.isPlaying ?: false
    }

    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    val TAG = this::class.java.simpleName
    fun getCurrentPosition(): Long {
        // Logs only when the wall-clock millisecond count is a multiple of 10, which thins output.
        // The position is returned on every call regardless.
        if (System.currentTimeMillis() % 10 == 0L) {
            XLog.d(TAG, "getCurrentPosition -> ${mExoPlayer?.currentPosition ?: 0L}")
        }
        return mExoPlayer?.currentPosition ?: 0
    }

    override fun onRenderedFirstFrame() {
        XLog.d(TAG, "onRenderedFirstFrame")
    }

    override fun onPlayerError(error: PlaybackException) {
        XLog.d(TAG, "onPlayerError -> errorCode=${error.errorCode},errorMsg=${error.message} ")
    }

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        super<AnalyticsListener>.onPlaybackStateChanged(eventTime, state)
        // The state is a Player STATE_* value: 1 idle, 2 buffering, 3 ready, 4 ended. Gson
        // serialises the whole EventTime on each change.
        XLog.d(
            TAG,
            "onPlaybackStateChanged -> eventTime=${Gson().toJson(eventTime)},state=${state} "
        )
    }
}
