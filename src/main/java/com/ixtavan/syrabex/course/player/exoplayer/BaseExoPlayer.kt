/*
 * Wraps one Media3 ExoPlayer behind ILivePlayer, building it in the constructor with a fixed
 * buffer policy and a renderer factory that allows decoder fallback. It registers itself as both
 * analytics and player listener, so playback events are logged. Playback commands are forwarded
 * straight to the player with a log line. Video appears only after bindPlayerContainer puts a new
 * MyExoPlayerView into a caller's FrameLayout and attaches the player to it, and setVisibility
 * then toggles that view and its container. Subclasses use mDataSourceFactory to build sources for
 * setMediaSource. Because mExoPlayer is a val, it cannot be rebuilt once release has run.
 */
package com.ixtavan.syrabex.course.player.exoplayer

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import androidx.annotation.OptIn
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.LoadControl
import androidx.media3.exoplayer.RenderersFactory
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.util.EventLogger
import androidx.media3.ui.PlayerView
import com.ixtavan.app_resource.player.player_interface.ILivePlayer
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.google.gson.Gson

/**
 * ExoPlayer播放器基类
 */
@SuppressLint("UnsafeOptInUsageError")
abstract class BaseExoPlayer(context: Context) : AnalyticsListener, Player.Listener, ILivePlayer {

    protected var mContext: Context
    private var mPlayerView: PlayerView? = null
    private val mExoPlayer: ExoPlayer
    private val mRenderersFactory: RenderersFactory
    val TAG = this::class.java.simpleName
    protected var mDataSourceFactory: DataSource.Factory? = null

    /**
     * Both factories must exist before build(). playWhenReady starts false, so prepare alone never
     * begins playback: start() or setAutoPlay(true) is needed.
     */
    init {
        mContext = context

        // 构建渲染器
        mRenderersFactory = initRendersFactory(context)
        // 构建加载控制
        val loadControl = initLoadControl()
        // 构建ExoPlayer
        val builder = ExoPlayer.Builder(mContext)
        // Builder options must be set before build(), because they are read only when the player
        // is created.
        builder.setLoadControl(loadControl)
        builder.setRenderersFactory(mRenderersFactory)
        mExoPlayer = builder.build()
        // 初始化 DataSourceFactory
        mDataSourceFactory = DefaultDataSource.Factory(mContext)
        // 默认准备好后不自动播放
        mExoPlayer.playWhenReady = false
        // 默认不静音
        setMute(false)
        // 添加Player监听
        initPlayerListener()

        // 设置Debug模式
        mExoPlayer.addAnalyticsListener(EventLogger("MyExoPlayer"))
    }


    /**
     * Registering on both interfaces splits the callbacks. State changes arrive through the
     * AnalyticsListener overload with EventTime, while errors and the first frame arrive through
     * Player.Listener.
     */
    private fun initPlayerListener() {
        mExoPlayer.addAnalyticsListener(this)
        mExoPlayer.addListener(this)
    }


    @OptIn(UnstableApi::class)
    private fun initRendersFactory(ctx: Context): RenderersFactory {
        // When a decoder fails to initialise, the player tries the next decoder that supports the
        // format instead of failing at once.
        val renderersFactory = DefaultRenderersFactory(ctx)
            .setEnableDecoderFallback(true)
        return renderersFactory
    }

    private var mPlayerViewContainer: FrameLayout? = null

    /**
     * Each call builds a fresh view and clears the container first, so rebinding never stacks
     * views.
     */
    override fun bindPlayerContainer(playerContainer: FrameLayout) {
        mPlayerViewContainer = playerContainer

        val myExoPlayerView = MyExoPlayerView(mContext).run {
            this
        }
        val playerView = myExoPlayerView.run {
            this.playerView
        }
        // A transparent shutter lets the container's background show until the first frame is
        // drawn.
        playerView.setShutterBackgroundColor(R.color.transparent.color())
        // The player is detached from the previously bound view so only the new view renders it.
        mPlayerView?.player = null
        playerView.player = mExoPlayer

        playerContainer.removeAllViews()
        // -1 is MATCH_PARENT, so the view fills the container.
        playerContainer.addView(myExoPlayerView, FrameLayout.LayoutParams(-1, -1))

        this.mPlayerView = playerView
    }


    override fun getCurrentPosition(): Long {
        // 约十分之一的调用打印日志
        if (System.currentTimeMillis() % 10 == 0L) {
            XLog.d(TAG, "BaseExoPlayer.getCurrentPosition -> ${mExoPlayer?.currentPosition ?: 0}")
        }
        return mExoPlayer.currentPosition
    }

    /**
     * Returns C.TIME_UNSET while the duration is not yet known.
     */
    override fun getDuration(): Long {
        XLog.d(TAG, "BaseExoPlayer.getDuration -> duration = ${mExoPlayer?.duration ?: 0}")
        return mExoPlayer.duration
    }

    fun getPlayWhenReady(): Boolean {
        return mExoPlayer.playWhenReady
    }

    override fun start() {
        // The full stack trace is logged to show which caller started playback.
        XLog.d(TAG, "BaseExoPlayer.play -> ${Throwable().stackTraceToString()}")
        mExoPlayer.play()
    }

    override fun isPlaying(): Boolean {
        XLog.d(TAG, "BaseExoPlayer.isPlaying -> ${mExoPlayer?.isPlaying ?: false}")
        return mExoPlayer.isPlaying
    }

    /**
     * This is true only in READY with no error. Buffering, idle or ended all give false, so a clip
     * that has played to its end reports not prepared.
     */
    override fun isPrepared(): Boolean {
        val isPrepared =
            (mExoPlayer.playbackState == Player.STATE_READY && mExoPlayer.playerError == null)
        XLog.d(TAG, "isPrepared -> $isPrepared")
        return isPrepared
    }

    @OptIn(UnstableApi::class)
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
        // bitrateEstimate is in bits per second. /8 gives bytes and /1024 gives KB, so 8,192,000
        // becomes 1000 KB/S. Integer division drops fractions.
        XLog.d(
            TAG,
            "BaseExoPlayer.onBandwidthEstimate -> 总加载时长=${totalLoadTimeMs}ms,总加载大小=${totalBytesLoaded / 1024}KB,带宽=${bitrateEstimate / 8 / 1024}KB/S"
        )
    }

    @SuppressLint("UnsafeOptInUsageError")
    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, @Player.State state: Int) {
        super<AnalyticsListener>.onPlaybackStateChanged(eventTime, state)
        XLog.d(TAG, "BaseExoPlayer.onPlaybackStateChanged -> eventTime=${Gson().toJson(eventTime)},state=${state} ")
    }

    /**
     * This only logs. The error stays on the player, so isPrepared returns false until it is
     * cleared.
     */
    override fun onPlayerError(error: PlaybackException) {
        XLog.d(
            TAG,
            "BaseExoPlayer.onPlayerError -> errorCode=${error.errorCode},errorMsg=${error.message} "
        )
    }

    override fun onRenderedFirstFrame() {
        XLog.d(TAG, "BaseExoPlayer.onRenderedFirstFrame")
    }

    override fun pause() {
        XLog.d(TAG, "BaseExoPlayer.pause")
        mExoPlayer.pause()
    }

    override fun prepare() {
        XLog.d(TAG, "BaseExoPlayer.prepare")
        mExoPlayer.prepare()
    }

    /**
     * The view is detached and its overlay cleared before the player is released, so the view
     * never holds a released player.
     */
    override fun release() {
        XLog.d(TAG, "BaseExoPlayer.release")
        mPlayerView?.player = null
        mPlayerView?.overlayFrameLayout?.removeAllViews()
        mExoPlayer.release()
    }

    fun removeMediaItem(index: Int) {
        XLog.d(TAG, "BaseExoPlayer.removeMediaItem -> index =$index")
        mExoPlayer.removeMediaItem(index)
    }

    override fun seekTo(positionMs: Long) {
        XLog.d(TAG, "BaseExoPlayer.seekTo -> positionMs =${positionMs}")
        mExoPlayer.seekTo(positionMs)
    }

    /**
     * Setting true on a prepared player begins playback as soon as it is READY.
     */
    override fun setAutoPlay(playWhenReady: Boolean) {
        mExoPlayer.playWhenReady = playWhenReady
    }


    /**
     * This replaces the current playlist. prepare() is still needed before it can play.
     */
    @OptIn(UnstableApi::class)
    fun setMediaSource(mediaSource: MediaSource) {
        mExoPlayer.setMediaSource(mediaSource)
    }

    /**
     * Unmuting sets volume to 1, not to any earlier setVolume value.
     */
    override fun setMute(isMute: Boolean) {
        if (isMute) {
            mExoPlayer.volume = 0f
        } else {
            mExoPlayer.volume = 1f
        }
    }

    /**
     * INVISIBLE keeps the layout space, unlike GONE.
     */
    override fun setVisibility(visible: Boolean) {
        if (visible) {
            mPlayerView?.visibility = View.VISIBLE
            mPlayerViewContainer?.visibility = View.VISIBLE
        } else {
            mPlayerView?.visibility = View.INVISIBLE
            mPlayerViewContainer?.visibility = View.INVISIBLE
        }
    }

    /**
     * The range annotation is checked only by lint. The value is passed through unchanged.
     */
    fun setVolume(@FloatRange(from = 0.0, to = 1.0) volume: Float) {
        XLog.d(TAG, "BaseExoPlayer.setVolume -> volume = $volume")
        mExoPlayer.volume = volume
    }

    override fun stop() {
        XLog.d(TAG, "BaseExoPlayer.stop")
        mExoPlayer.stop()
    }


    /**
     * The player buffers toward at least 50 s of media and never more than 200 s. Playback starts
     * once 0.5 s is buffered, or 1 s after a rebuffer.
     */
    private fun initLoadControl(): LoadControl {
        val MIN_BUFFER_DURATION = 50000
        val MAX_BUFFER_DURATION = 200000
        val BUFFER_FOR_PLAYBACK_MS = 500
        val BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 1000
        val builder = DefaultLoadControl.Builder()
        builder.setBufferDurationsMs(
            MIN_BUFFER_DURATION,
            MAX_BUFFER_DURATION, BUFFER_FOR_PLAYBACK_MS, BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
        )
        return builder.build()
    }

}
