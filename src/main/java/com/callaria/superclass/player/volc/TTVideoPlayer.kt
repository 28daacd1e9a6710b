/*
 * Wraps a TTVideoEngine in the shared BaseVideoPlayer contract, turning player calls into engine
 * calls and engine callbacks into numbered component events and statistics. initPlayer must run
 * first: it builds the engine, sets its options, binds it to the render component's
 * TTVideoRenderView and installs the callback object that reports every state change. startPlay
 * then binds a URL source, prepares and plays, while component events (play, pause, seek, speed,
 * screen mode) come back through the listener registered at construction. Lifecycle pause and
 * resume stop and restart playback unless background audio is allowed, and destroyPlayer releases
 * the engine and clears it.
 */
package com.callaria.superclass.player.volc

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.component.impl.IRender
import com.callaria.superclass.config.VideoDisplayMode
import com.callaria.superclass.config.VideoPlayerConfig
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.listeners.PlayEventListener
import com.callaria.superclass.model.PlayVideoModel
import com.callaria.superclass.player.BaseVideoPlayer
import com.callaria.superclass.player.trackVideoStatus
import com.callaria.superclass.statistic.bindUrlInvokeInVideo
import com.callaria.superclass.statistic.failStatusInVideo
import com.callaria.superclass.statistic.firstFrameStatusInVideo
import com.callaria.superclass.statistic.pauseInvokeInVideo
import com.callaria.superclass.statistic.pauseStatusInVideo
import com.callaria.superclass.statistic.playInvokeInVideo
import com.callaria.superclass.statistic.playStatusInVideo
import com.callaria.superclass.statistic.readyStatusInVideo
import com.callaria.superclass.statistic.stopInvokeInVideo
import com.callaria.superclass.statistic.stopStatusInVideo
import com.ss.ttm.player.PlaybackParams
import com.ss.ttvideoengine.Resolution
import com.ss.ttvideoengine.TTVideoEngine
import com.ss.ttvideoengine.VideoEngineCallback
import com.ss.ttvideoengine.source.DirectUrlSource
import com.ss.ttvideoengine.source.VidPlayAuthTokenSource
import com.ss.ttvideoengine.utils.Error

/**
 * @Description  火山播放器的实现
 */
class TTVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseVideoPlayer(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * Null before initPlayer and after destroyPlayer, so every engine?. call in this class does
     * nothing outside that window.
     */
    private var engine: TTVideoEngine? = null
    /**
     * Set only when the render component's view is a TTVideoRenderView; display-mode changes are
     * skipped while it is null.
     */
    private var renderView: TTVideoRenderView? = null

    /**
     * Copied from the config in initPlayer; when true, onPause neither pauses the engine nor sets
     * revertPlayOnResume.
     */
    private var supportBackgroundAudio: Boolean = false
    /**
     * True only when onPause itself paused a playing video, so onResume restarts just that
     * playback and not one the user paused.
     */
    private var revertPlayOnResume: Boolean = false
    /**
     * Set in startPlay; in this class it is read only for the vid shown in log messages.
     */
    private var playModel: PlayVideoModel? = null

    companion object {

        val tag: String = "VolcVideoPlayer"

    }

    /**
     * Stays (-1, -1) until the engine first reports a size in onVideoSizeChanged.
     */
    override var videoSize: Pair<Int?, Int?> = Pair(-1, -1)

    override fun play() {
        MyLogger.d(
            TTVideoPlayer.tag, "play ${this.engine} vid= ${playModel?.id} ${this.engine?.playbackState}"
        )

        // Returns early so a second play on a running engine is not sent; unlike pausePlayVideo,
        // it leaves revertPlayOnResume unchanged.
        if (isPlaying) {
            MyLogger.d(TTVideoPlayer.tag, "play ${this.engine} vid= ${playModel?.id} isPlaying")
            return
        }

        engine?.play()
    }

    /**
     * 实现中的任务是: 开始播放一个新的视频，或者切换视频
     */
    override fun startPlay(playVideoModel: PlayVideoModel) {
        // Resets per-video state before anything is sent, so the events and statistics below
        // describe the new video.
        playModel = playVideoModel
        useCacheUrl = playVideoModel.useCacheUrl
        alreadyPauseByPage = false
        notifyComponentEvent(
            1017, PlayerBundlePool.obtain(
                playVideoModel
            )
        )
        // Sends the start position and total time as whole ints, truncating any fraction that
        // toInt() drops.
        notifyComponentEvent(
            1018, PlayerBundlePool.obtain().apply {
                putInt("int_arg1", playVideoModel.position.toInt())
                putInt("int_arg2", playVideoModel.totalTime.toInt())
            })

        // Compares against the previous URL before curUrl is overwritten; binding the same URL
        // again clears the stored perf data first.
        if (curUrl == playVideoModel.url) {
            bindPerfConfig(null)//重置数据
        }
        this.curUrl = playVideoModel.url

        // Start of the first-frame timer; onRenderStart subtracts this value to get the time to
        // first frame.
        bindUrlTime = System.currentTimeMillis()
        trackPref {
            bindUrlInvokeInVideo(it.url, it.page, it.playId)
        }

        engine?.apply {
            // Position is in seconds but the engine wants milliseconds, e.g. position 12 gives a
            // start time of 12000; it must be set before prepare so playback begins there.
            this.setStartTime(playVideoModel.position.toInt() * 1000)
            setDirectUrlSource(this, playVideoModel)
            prepare()
            play()
        }
    }

    /**
     * 获取当前视频长度，单位: 秒
     */
    override val duration: Int get() {
        // Integer division drops the remainder, e.g. 125900 ms reports 125 s; 0 when there is no
        // engine.
        return (engine?.duration ?: 0) / 1000
    }

    /**
     * 获取当前视频长度，单位: 毫秒
     */
    override val durationMs: Int get() {
        return engine?.duration ?: 0
    }

    /**
     * 暂停当前播放的视频
     */
    override fun pausePlayVideo() {
        MyLogger.d(TTVideoPlayer.tag, "pausePlayVideo ${this.engine} vid= ${playModel?.id}")

        trackPref {
            pauseInvokeInVideo(it.url, it.page, it.playId)
        }

        // An explicit pause clears the resume flag so a later onResume does not undo it.
        revertPlayOnResume = false
        engine?.pause()
    }

    /**
     * 停止当前播放的视频
     */
    override fun stopPlayVideo() {
        MyLogger.d(TTVideoPlayer.tag, "stopPlayVideo ${this.engine} vid= ${playModel?.id}")

        trackPref {
            stopInvokeInVideo(it.url, it.page, it.playId)
        }

        engine?.stop()
    }

    /**
     * 当前视频是否在播放状态
     */
    override val isPlaying: Boolean get() {
        // False whenever the engine is null.
        return (engine?.playbackState == TTVideoEngine.PLAYBACK_STATE_PLAYING)
    }

    /**
     * 既不在播放也不在暂停状态时视为准备中
     */
    override val isPreparing: Boolean get() {
        // Also true when the engine is null, stopped, in error or idle, since only playing and
        // paused count as not preparing.
        return (engine?.playbackState != TTVideoEngine.PLAYBACK_STATE_PLAYING && engine?.playbackState != TTVideoEngine.PLAYBACK_STATE_PAUSED)
    }


    /**
     * 设置静音
     */
    override fun mute() {
        engine?.setIsMute(true)
    }

    /**
     * 取消静音
     */
    override fun unMute() {
        engine?.setIsMute(false)
    }

    /**
     * 获取播放器实时状态
     */
    override val playerStatus: VideoPlayerStatus
        get() = curPlayerStatus

    /**
     * 获取当前缓冲进度
     */
    override val bufferPercentage: Int get() {
        // Reports the engine's loaded progress as is, or 0 without an engine.
        return engine?.loadedProgress ?: 0
    }

    /**
     * 获取当前播放位置，单位: 秒
     */
    override val currentPosition: Int get() {
        // Milliseconds to whole seconds, e.g. 12999 ms gives 12.
        return (engine?.getCurrentPlaybackTimeAsync() ?: 0) / 1000
    }

    /**
     * 播放器模式: 全屏 与 竖屏
     */
    override val playerMode: Int
        get() {
            return orientationEventHelper.currentPlayMode
        }

    /**
     * 播放器配置: 根据业务场景保存
     */
    override var videoPlayerConfig: VideoPlayerConfig = VideoPlayerConfig()

    /**
     * Must run before startPlay; it sets the flags that the callbacks and lifecycle methods read
     * later.
     */
    override fun initPlayer(config: VideoPlayerConfig) {
        needAutoPlay = config.dovAutoPlay
        supportBackgroundAudio = config.supportBackgroundAudio
        revertPlayOnResume = false
        videoPlayerConfig = config

        // Components are set up first because the render component is looked up from the container
        // below.
        componentContainer.init(this, config.initComponent)

        // 初始化
        val videoEngine = TTVideoEngine(context, 0)
        engine = videoEngine
        videoEngine.setTag(config.tag)
        videoEngine.setLooping(config.supportLooping)//循环播放
        configureEngine(videoEngine)
        val render =
            componentContainer.getComponentByKey(ComponentKey.RENDER_COMPONENT) as? IRender
        if (render != null && render.videoRenderView is TTVideoRenderView) {
            renderView = render.videoRenderView as TTVideoRenderView
            // Binds the new engine to the render view so frames have a surface to draw on.
            renderView?.init(videoEngine)
        }

        videoEngine.setVideoEngineCallback(object : VideoEngineCallback {

            // A null error is only logged; otherwise the engine's own error code is used as the
            // component event code, with the description (or an empty string) as payload.
            override fun onError(error: Error?) {
                MyLogger.v(TTVideoPlayer.tag, "onError $error")
                if (error != null) {
                    trackPref {
                        failStatusInVideo(it.url, it.page, it.playId)
                    }
                    trackVideoStatus("4", "code = ${error.code} message = ${error.description}")
                    notifyComponentEvent(
                        error.code, PlayerBundlePool.obtain(error.description ?: "")
                    )
                }
            }

            override fun onPrepare(engine: TTVideoEngine) {
                MyLogger.v(TTVideoPlayer.tag, "onPrepare $engine vid= ${playModel?.id}")
                notifyComponentEvent(
                    -99031, PlayerBundlePool.obtain(
                        VideoPlayerStatus.STATE_INITIALIZED
                    )
                )
            }

            // startPlay calls play right after prepare, so when auto play is off the engine is
            // paused here once it is ready.
            override fun onPrepared(engine: TTVideoEngine) {
                MyLogger.v(TTVideoPlayer.tag, "onPrepared $engine vid= ${playModel?.id} needAutoPlay= ${needAutoPlay}")
                if (!needAutoPlay) {
                    this@TTVideoPlayer.engine?.pause()
                }
                MyLogger.v(TTVideoPlayer.tag, "onPrepared $engine vid= ${playModel?.id}")
                // Display mode is applied again now that a prepared video exists, since the view
                // had no video size before.
                applyDisplayMode(videoPlayerConfig.displayMode)
                trackPref {
                    readyStatusInVideo(it.url, it.page, it.playId)
                }
                notifyComponentEvent(-99018, PlayerBundlePool.obtain())
                notifyComponentEvent(
                    -99031, PlayerBundlePool.obtain(
                        VideoPlayerStatus.STATE_PREPARED
                    )
                )
            }

            override fun onVideoSizeChanged(
                engine: TTVideoEngine, width: Int, height: Int
            ) {
                MyLogger.v(TTVideoPlayer.tag, "onVideoSizeChanged $engine vid= ${playModel?.id} $width $height")
                applyDisplayMode(videoPlayerConfig.displayMode)
                // The size is stored after the display mode is applied, and listeners get the same
                // width and height.
                videoSize = Pair(width, height)
                videoSizeChangedListener?.let {
                    it(width, height)
                }
            }

            override fun onRenderStart(engine: TTVideoEngine) {
                MyLogger.v(
                    TTVideoPlayer.tag, "onRenderStart $engine vid= ${playModel?.id} isHardwareDecode " +
                            "${isHardwareDecode()}  videoCodec (0 - H264 1- H265) ${getVideoCodec()}"
                )
                // Milliseconds since startPlay set bindUrlTime, e.g. bound at 1000 and first frame
                // at 1850 gives 850.
                val firstFrameTime = (System.currentTimeMillis() - bindUrlTime)

                onPlayerFrameListener?.onFirstFrame()
                trackPref {
                    firstFrameStatusInVideo(
                        it.url,
                        it.page,
                        it.playId,
                        firstFrameTime,
                        "0",
                        alreadyPauseByPage,
                        mutableMapOf(),
                        useCacheUrl
                    )
                }
                trackVideoStatus("2")
            }

            override fun onBufferStart(code: Int, afterFirstFrame: Int, action: Int) {
                MyLogger.v("VideoPlay", "onBufferStart $code, $afterFirstFrame, $action")
                notifyComponentEvent(
                    -99010, PlayerBundlePool.obtain()
                )
            }

            override fun onBufferEnd(code: Int) {
                MyLogger.v("VideoPlay", "onBufferEnd $code")
                notifyComponentEvent(
                    -99011, PlayerBundlePool.obtain()
                )
            }

            override fun onLoadStateChanged(engine: TTVideoEngine, loadState: Int) {
            }

            // Maps each engine state to a VideoPlayerStatus and sends it as event -99031; stop,
            // play and pause also record a statistic.
            override fun onPlaybackStateChanged(
                engine: TTVideoEngine, playbackState: Int
            ) {
                MyLogger.v(
                    TTVideoPlayer.tag, "onPlaybackStateChanged $engine vid= ${playModel?.id} $playbackState"
                )
                val status = when (playbackState) {
                    TTVideoEngine.PLAYBACK_STATE_STOPPED -> {
                        trackPref {
                            stopStatusInVideo(it.url, it.page, it.playId)
                        }
                        VideoPlayerStatus.STATE_STOPPED
                    }

                    TTVideoEngine.PLAYBACK_STATE_PLAYING -> {
                        trackPref {
                            playStatusInVideo(it.url, it.page, it.playId)
                        }
                        VideoPlayerStatus.STATE_STARTED
                    }

                    TTVideoEngine.PLAYBACK_STATE_PAUSED -> {
                        trackPref {
                            pauseStatusInVideo(it.url, it.page, it.playId)
                        }
                        VideoPlayerStatus.STATE_PAUSED
                    }

                    TTVideoEngine.PLAYBACK_STATE_ERROR -> {
                        VideoPlayerStatus.STATE_ERROR
                    }

                    else -> {
                        // Any state not matched above is recorded with its raw number and reported
                        // to components as idle.
                        trackVideoStatus("$playbackState")
                        VideoPlayerStatus.STATE_IDLE
                    }
                }
                notifyComponentEvent(
                    -99031, PlayerBundlePool.obtain(
                        status
                    )
                )
            }

            override fun onCurrentPlaybackTimeUpdate(engine: TTVideoEngine?, currentPlaybackTime: Int) {
                super.onCurrentPlaybackTimeUpdate(engine, currentPlaybackTime)

                // Progress is not sent until the engine knows a positive duration, which also
                // keeps the total from reading 0.
                if (videoEngine.duration <= 0) return

                // Both values are sent in seconds, e.g. 65400 ms of 180000 ms becomes 65 and 180.
                notifyComponentEvent(
                    -99019, PlayerBundlePool.obtain().apply {
                        putInt("int_arg1", currentPlaybackTime / 1000)
                        putInt("int_arg2", videoEngine.duration / 1000)
                    })
            }

            override fun onStreamChanged(engine: TTVideoEngine, type: Int) {
                MyLogger.v(TTVideoPlayer.tag, "onStreamChanged $engine vid= ${playModel?.id} $type")
            }

            override fun onSARChanged(num: Int, den: Int) {
                MyLogger.v(TTVideoPlayer.tag, "onSARChanged $num, $den")
            }

            override fun onReadyForDisplay(engine: TTVideoEngine?) {
                super.onReadyForDisplay(engine)
                MyLogger.v(
                    TTVideoPlayer.tag, "onReadyForDisplay $engine vid= ${playModel?.id}  ${width} ${height}"
                )
            }

            override fun onCompletion(engine: TTVideoEngine) {
                MyLogger.v(TTVideoPlayer.tag, "onCompletion $engine vid= ${playModel?.id}")
                notifyComponentEvent(
                    -99031, PlayerBundlePool.obtain(
                        VideoPlayerStatus.STATE_PLAYBACK_COMPLETED
                    )
                )
            }

            override fun onBufferingUpdate(engine: TTVideoEngine, percent: Int) {
            }

            override fun onVideoStreamBitrateChanged(resolution: Resolution?, bitrate: Int) {
                super.onVideoStreamBitrateChanged(resolution, bitrate)
                MyLogger.d(
                    TTVideoPlayer.tag, "分辨率切换 resolution = $resolution bitrate = $bitrate"
                )
            }
        })

        // Column-screen configs start in the non-fullscreen mode; all others start fullscreen.
        if (config.enableColumnScreen) {
            stopFullScreen()
        } else {
            startFullScreen()
        }
    }

    private fun getVideoCodec(): Int {
        // The render-start log labels this value as 0 for H264 and 1 for H265; 0 is also returned
        // without an engine.
        return engine?.getIntOption(45) ?: 0
    }

    private fun isHardwareDecode(): Boolean {
        return engine?.getIntOption(43) == 2
    }

    private fun isPausedState(): Boolean {
        return engine?.playbackState == TTVideoEngine.PLAYBACK_STATE_PAUSED
    }

    /**
     * Same mapping as onPlaybackStateChanged, read on demand and without recording statistics; a
     * null engine reads as idle.
     */
    private val curPlayerStatus: VideoPlayerStatus
        get() = when (engine?.playbackState) {
            TTVideoEngine.PLAYBACK_STATE_STOPPED -> VideoPlayerStatus.STATE_STOPPED
            TTVideoEngine.PLAYBACK_STATE_PLAYING -> VideoPlayerStatus.STATE_STARTED
            TTVideoEngine.PLAYBACK_STATE_PAUSED -> VideoPlayerStatus.STATE_PAUSED
            TTVideoEngine.PLAYBACK_STATE_ERROR -> VideoPlayerStatus.STATE_ERROR
            else -> VideoPlayerStatus.STATE_IDLE
        }

    /**
     * 获取当前播放倍速
     */
    override var playRate: Float = 1.0f
        /**
         * Written only by the speed events in componentEventListener, so it reports the last speed
         * those events set.
         */
        private set

    // 处理组件发出的事件
    private val componentEventListener: PlayEventListener = object : PlayEventListener {
        // Data comes from the bundle keys int_data and float_data; unknown codes are ignored.
        override fun onEvent(eventCode: Int, bundle: Bundle) {
            when (eventCode) {
                1014 -> {
                    // int_data 0 enters fullscreen, any other value leaves it.
                    if (bundle.getInt("int_data") == 0) {
                        startFullScreen()
                    } else {
                        stopFullScreen()
                    }
                }

                1001 -> {
                    val enableColumnScreen = videoPlayerConfig.enableColumnScreen
                    // With column screen enabled and playerMode 0 it leaves fullscreen; in every
                    // other case the hosting activity is finished.
                    if (enableColumnScreen && playerMode == 0) {
                        stopFullScreen()
                    } else {
                        activity.finish()
                    }
                }

                1005 -> {
                    trackPref {
                        playInvokeInVideo(it.url, it.page, it.playId)
                    }
                    // Calls the engine directly, skipping play's isPlaying guard.
                    engine?.play()
                }

                1006 -> {
                    trackPref {
                        pauseInvokeInVideo(it.url, it.page, it.playId)
                    }
                    engine?.pause()
                }

                1008 -> {
                    // The seek position arrives in seconds, e.g. 30 becomes 30000 ms for seekTo.
                    val pos = bundle.getInt("int_data") * 1000
                    this@TTVideoPlayer.seekTo(pos.toLong())
                }

                1011, 1007 -> {
                    val params = PlaybackParams()
                    // playRate is stored before being applied so the public getter matches the
                    // speed sent to the engine.
                    playRate = bundle.getFloat("float_data")
                    params.setSpeed(playRate)
                    engine?.setPlaybackParams(params)
                }

                else -> {
                }
            }
        }

    }

    /**
     * Runs at construction, after componentEventListener is initialized above, so component events
     * are handled even before initPlayer builds the engine.
     */
    init {
        componentContainer.addEventListener(componentEventListener)
    }


    /**
     * 开始自动播放，真正播放是在 [onPrepared] 当中
     */
    override fun setAutoPlay(autoPlay: Boolean) {
        needAutoPlay = autoPlay
    }

    /**
     * Components are torn down before the engine, and the engine is nulled after an async release
     * so later calls become no-ops.
     */
    override fun destroyPlayer() {
        orientationEventHelper.disable()
        componentContainer.destroy()
        removeView(componentContainer)
        engine?.releaseAsync()
        engine = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super<BaseVideoPlayer>.onPause(owner)

        MyLogger.d(
            TTVideoPlayer.tag,
            "onPause ${this.engine} vid= ${playModel?.id} supportBackgroundAudio: $supportBackgroundAudio isPause: ${isPlaying}"
        )

        // Radio mode is switched on whenever the host pauses, whether or not the video is paused.
        engine?.setRadioMode(true)
        // The flag is set only when this method does the pausing, so onResume restarts only
        // playback it stopped.
        if (!supportBackgroundAudio && isPlaying) {
            revertPlayOnResume = true
            engine?.pause()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super<BaseVideoPlayer>.onResume(owner)

        engine?.setRadioMode(false)

        MyLogger.d(
            TTVideoPlayer.tag,
            "onResume ${this.engine} vid= ${playModel?.id} supportBackgroundAudio: $supportBackgroundAudio isPause: ${isPausedState()} revertPlayOnResume:$revertPlayOnResume"
        )

        // All three checks must hold: background audio off, engine paused, and the pause came from
        // onPause.
        if (!supportBackgroundAudio && isPausedState() && revertPlayOnResume) {
            engine?.play()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        // Rotation or size changes reapply the configured display mode to the current view.
        applyDisplayMode(videoPlayerConfig.displayMode)
    }

    /**
     * Fixed integer options applied once per engine in initPlayer, before any source is set.
     */
    private fun configureEngine(ttVideoEngine: TTVideoEngine) {
        // 播放引擎参数配置
        ttVideoEngine.setIntOption(602, 200)

        ttVideoEngine.setIntOption(671, 1)

        ttVideoEngine.setIntOption(258, 1)

        ttVideoEngine.setIntOption(489, 6)

        ttVideoEngine.setIntOption(33, 1)

        ttVideoEngine.setIntOption(543, 1)
    }

    private fun setDirectUrlSource(ttVideoEngine: TTVideoEngine, playVideoModel: PlayVideoModel) {
        val vid = playVideoModel.id

        MyLogger.d(
            TTVideoPlayer.tag,
            "setDirectUrlStrategySource: \n $ttVideoEngine vid = $vid isSupportH265Hardware=${TTVideoPlayerManger.isSupportH265Hardware()} \n urlH265= ${playVideoModel.urlH265} \n urlH264= ${playVideoModel.url}"
        )

        // The H265 URL is used only when hardware H265 is supported and that URL is not blank;
        // otherwise the regular URL is used.
        val directUrl =
            if (TTVideoPlayerManger.isSupportH265Hardware() && !playVideoModel.urlH265.isBlank()) {
                playVideoModel.urlH265
            } else {
                playVideoModel.url
            }

        // The cache key is the MD5 of the chosen URL, so the H265 and H264 streams of one video
        // get separate cache entries.
        val md5 = TTVideoEngine.computeMD5(directUrl)
        val builder = DirectUrlSource.Builder().setVid(vid).addItem(
            DirectUrlSource.UrlItem.Builder().setUrl(directUrl).setCacheKey(md5).build()
        )
        ttVideoEngine.setStrategySource(builder.build())
    }

    private fun prepareWithAuthToken(ttVideoEngine: TTVideoEngine, playVideoModel: PlayVideoModel) {
        playModel = playVideoModel
        ttVideoEngine.setIntOption(21, 1)

        val codecName = if (TTVideoPlayerManger.isSupportH265Hardware()) "h265" else "h264"
        val builder = VidPlayAuthTokenSource.Builder()
        builder.setVid("").setPlayAuthToken("").setEncodeType(codecName)
            .setResolution(Resolution.ExtremelyHigh)
        ttVideoEngine.setStrategySource(builder.build())
        ttVideoEngine.prepare()
    }

    /**
     * 根据播放器的模式匹配播放
     */
    fun updateDisplayMode(displayMode: VideoDisplayMode? = null) {
        // Posted to the display view's queue so it runs after pending layout; nothing happens if
        // the render view or its display view is null.
        renderView?.disPlayView?.post {
            applyDisplayMode(displayMode ?: this.videoPlayerConfig.displayMode)
        }
    }

    /**
     * 将显示模式应用到渲染视图
     */
    private fun applyDisplayMode(displayMode: VideoDisplayMode) {
        // Skipped while no TTVideoRenderView is bound.
        renderView?.let {
            engine?.setDisplayMode(it.disPlayView, toDisplayModeValue(displayMode))
        }
    }

    private fun toDisplayModeValue(mode: VideoDisplayMode): Int {
        // Exhaustive when over the enum, so a new VideoDisplayMode value must be given an engine
        // code here.
        return when (mode) {
            VideoDisplayMode.ASPECT_FIT -> 0
            VideoDisplayMode.TO_FILL -> 1
            VideoDisplayMode.ASPECT_FILL -> 2
            VideoDisplayMode.ASPECT_FILL_X -> 3
            VideoDisplayMode.ASPECT_FILL_Y -> 4
        }
    }

    /**
     * Target is in milliseconds and is narrowed to Int for the engine.
     */
    private fun realSeekTo(target: Long) {
        engine?.apply {
            // A started engine seeks asynchronously, and -99014 is sent from the callback whatever
            // the success flag says.
            if (isStarted) {
                seekTo(target.toInt()) { success ->
                    MyLogger.d(TTVideoPlayer.tag, "realSeekTo -> success=$success,targetPosition=$target")
                    forceDraw()
                    notifyComponentEvent(-99014, PlayerBundlePool.obtain())
                }
            } else {
                MyLogger.d(TTVideoPlayer.tag, "realSeekTo -> isStarted = $isStarted")
                // Before start there is nothing to seek, so the target becomes the start time and
                // the frame is redrawn.
                setStartTime(target.toInt())
                forceDraw()
            }
        }
    }

    /**
     * Target is in milliseconds; nothing happens while the duration is still 0 or unknown.
     */
    private fun seekTo(target: Long) {
        if (durationMs <= 0) {
            MyLogger.d(TTVideoPlayer.tag, "seekTo -> fail duration = ${duration} 秒")
            return
        }
        engine?.apply {
            val position = target
            // 非循环播放时，超出时长则跳到结尾前 500 毫秒
            if (!isLooping && this@TTVideoPlayer.durationMs in 1..<position) {
                realSeekTo(this@TTVideoPlayer.durationMs - 500L)
            } else {
                realSeekTo(position)
            }
        }
    }

}
