/*
 * Wraps a third-party video player engine in a view that drives playback and relays engine
 * callbacks to a container of UI components. initPlayer builds the engine from a config and binds
 * it to the render component's view. It registers listeners whose callbacks turn engine status,
 * buffering, progress, seek, error and first-frame signals into numbered component events and
 * tracking calls. The components send numbered events back through componentEventListener to play,
 * pause, seek, change rate, toggle fullscreen or exit. initPlayer must run before startPlay and
 * the control methods, because every engine call is skipped while player is null, and
 * destroyPlayer returns the view to that null state.
 */
package com.callaria.superclass.player

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.component.ComponentKey
import com.callaria.superclass.component.impl.IRender
import com.callaria.superclass.config.VideoPlayerConfig
import com.callaria.superclass.config.VideoPlayerStatus
import com.callaria.superclass.event.PlayerBundlePool
import com.callaria.superclass.listeners.PlayEventListener
import com.callaria.superclass.listeners.PlayerStatusGetter
import com.callaria.superclass.model.PlayVideoModel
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
import com.zenberix.pbvm.models.CustomParams
import com.zenberix.wzzbvideoplayer.VideoPlayerFactory
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer
import com.zenberix.wzzbvideoplayer.listeners.OnBufferingListener
import com.zenberix.wzzbvideoplayer.listeners.OnFirstFrameListener
import com.zenberix.wzzbvideoplayer.player.PlayerStatus
import com.zenberix.wzzbvideoplayer.player.PlayerStatus.STATE_ERROR
import com.zenberix.wzzbvideoplayer.player.PlayerStatus.STATE_IDLE
import com.zenberix.wzzbvideoplayer.player.PlayerStatus.STATE_INITIALIZED
import com.zenberix.wzzbvideoplayer.player.PlayerStatus.STATE_PAUSED
import com.zenberix.wzzbvideoplayer.player.PlayerStatus.STATE_PLAYBACK_COMPLETED
import com.zenberix.wzzbvideoplayer.player.PlayerStatus.STATE_PREPARED
import com.zenberix.wzzbvideoplayer.player.PlayerStatus.STATE_STARTED
import com.zenberix.wzzbvideoplayer.player.PlayerStatus.STATE_STOPPED
import com.zenberix.wzzbvideoplayer.player.PlayerType
import com.zenberix.wzzbvideoplayer.player.PlayerType.DovPlayer
import com.zenberix.wzzbvideoplayer.player.PlayerType.IJKPlayer
import com.zenberix.wzzbvideoplayer.widget.ZenbeRixPlayerView

private const val TAG = "player_dev"

class VideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseVideoPlayer(context, attrs, defStyleAttr), PlayerStatusGetter, DefaultLifecycleObserver {
        /**
         * Null before initPlayer and again after destroyPlayer, so each getter then returns its
         * default and each control call does nothing.
         */
        private var player: ZenbeRixVideoPlayer? = null
        /**
         * Set by initPlayer to the engine type it actually chose, and written into the error
         * tracking message.
         */
        private var playerType: PlayerType  = DovPlayer
        override var videoPlayerConfig: VideoPlayerConfig = VideoPlayerConfig()
    /**
     * Stays (-1, -1) until the engine reports its first size change.
     */
    override var videoSize: Pair<Int?, Int?> = Pair(-1, -1)

    /**
     * Maps the eight engine states one-to-one by name; any other engine value falls back to
     * STATE_IDLE.
     */
    private fun convertStatus(status: PlayerStatus): VideoPlayerStatus {
        return when (status) {
            STATE_STARTED -> VideoPlayerStatus.STATE_STARTED
            STATE_PAUSED -> VideoPlayerStatus.STATE_PAUSED
            STATE_STOPPED -> VideoPlayerStatus.STATE_STOPPED
            STATE_PLAYBACK_COMPLETED -> VideoPlayerStatus.STATE_PLAYBACK_COMPLETED
            STATE_ERROR -> VideoPlayerStatus.STATE_ERROR
            STATE_IDLE -> VideoPlayerStatus.STATE_IDLE
            STATE_INITIALIZED -> VideoPlayerStatus.STATE_INITIALIZED
            STATE_PREPARED -> VideoPlayerStatus.STATE_PREPARED
            else -> VideoPlayerStatus.STATE_IDLE
        }
    }

    /**
     * 获取当前播放器的状态
     */
    private fun getCurPlayerStatus() = player?.playerStatus?.let { convertStatus(it) }
        ?: VideoPlayerStatus.STATE_IDLE
    /**
     * Handles events sent up from the components; codes not listed here are ignored.
     */
    private val componentEventListener = object : PlayEventListener {
            override fun onEvent(eventCode: Int, bundle: Bundle) {
                when (eventCode) {
                    //处理返回
                    1001 -> {
                        // The back event leaves fullscreen only when column screen is enabled and
                        // playerMode is 0; in every other case the hosting activity is finished.
                        if (videoPlayerConfig.enableColumnScreen && playerMode == 0) {
                            this@VideoPlayer.stopFullScreen()
                        } else {
                            this@VideoPlayer.activity.finish()
                        }

                    }
                    1014 -> {
                        // An int_data of 0 enters fullscreen, and any other value leaves it.
                        if (bundle.getInt("int_data") == 0) {
                            startFullScreen()
                        } else {
                            stopFullScreen()
                        }
                    }
                    //内部控制播放开关，播放速率、拉动进度条
                    1005 -> {
                        // The invoke is tracked before the engine call, so it is recorded even
                        // when player is null.
                        trackPref { playInvokeInVideo(it.url, it.page, it.playId) }
                        player?.play()
                    }
                    1006 -> {
                        trackPref { pauseInvokeInVideo(it.url, it.page, it.playId) }
                        player?.pause()
                    }
                    1008 -> {
                        // The position is passed to the engine exactly as the component sent it.
                        val seekPosition = bundle.getInt("int_data")
                        player?.seek(seekPosition)
                    }
                    // Both codes carry the new rate in float_data and are handled the same way.
                    1007, 1011 -> {
                        val playRate = bundle.getFloat("float_data")
                        player?.setPlayRate(playRate)
                    }
                }
            }
        }
    /**
     * Tears down in order: the orientation helper, then the components and their view, then the
     * engine. Clearing player afterwards keeps later getters and control calls on their null
     * defaults.
     */
    override fun destroyPlayer() {
        orientationEventHelper.disable()
        componentContainer.destroy()
        this.removeView(componentContainer)
        player?.release()
        player = null
    }

    override val bufferPercentage: Int get() = player?.bufferPercentage ?: 0

    override val currentPosition: Int get() = player?.currentPosition ?: 0

    override val duration: Int get() = player?.duration ?: 0

    /**
     * Scales duration by 1000, so a duration of 90 gives 90000; with no player the result is 0.
     */
    override val durationMs: Int get() = player?.duration?.times(1000) ?: 0

    override val playRate: Float get() = player?.playRate ?: 0f

    override val playerMode: Int get() {
        return orientationEventHelper.currentPlayMode
    }

    override val playerStatus: VideoPlayerStatus get() = getCurPlayerStatus()

    /**
     * Must run before any playback call. The IJK engine is chosen only when config.isSupportIJK is
     * set and the remote toggle is present with isAllow true; a missing toggle gives DovPlayer.
     * The lifecycle is handed to the engine only when the hosting activity is a ComponentActivity.
     */
    override fun initPlayer(config: VideoPlayerConfig) {
        needAutoPlay = config.dovAutoPlay
        this.videoPlayerConfig = config
        componentContainer.init(this, config.initComponent)
        val builder = VideoPlayerFactory.Builder()
            .setContext(IAppContext.application)
            .setSupportBackgroundAudio(config.supportBackgroundAudio)
            .setPlayerType((if (config.isSupportIJK) {
                if (RockUtils.getSyncToggle(RockToggleName.VideoPlayerIJK)?.isAllow == true) {
                    IJKPlayer
                } else {
                    DovPlayer
                }
            } else DovPlayer).also { playerType = it })
            .setSupportLooping(config.supportLooping)
        (activity as? ComponentActivity)?.let {
            builder.setLifecycle(it.lifecycle)
        }
        val playerBuild = builder.build()

        playerBuild.also { videoPlayer ->
            videoPlayer.setDovAutoPlay(config.dovAutoPlay, 2)
            val customParams = CustomParams()
            customParams.entityType = "2"
            videoPlayer.customParams = customParams
            videoPlayer.setAccurateSeek(config.accurateSeek)
            // The render component is looked up after componentContainer.init above, which must
            // come first for the lookup to find it.
            val wenBaseRenderView = componentContainer.getComponentByKey(ComponentKey.RENDER_COMPONENT)
            // If the render component is not an IRender or its view is not a ZenbeRixPlayerView, the
            // player is built with no bound view.
            if (wenBaseRenderView is IRender && wenBaseRenderView.videoRenderView is ZenbeRixPlayerView) {
                // A non-null aspectRatio is passed along with the view; otherwise the engine's own
                // default binding is used.
                if (config.aspectRatio != null) {
                    videoPlayer.bindPlayerView(wenBaseRenderView.videoRenderView as ZenbeRixPlayerView, config.aspectRatio)
                } else {
                    videoPlayer.bindPlayerView(wenBaseRenderView.videoRenderView as ZenbeRixPlayerView)
                }
            }
            // videoSize is written before the external listener is invoked, so that listener reads
            // the new size.
            videoPlayer.addOnVideoSizeChangedListener { width, height ->
                videoSize = Pair(width, height)
                videoSizeChangedListener?.invoke(width, height)
            }

            videoPlayer.addOnBufferingListener(object : OnBufferingListener {
                override fun onBufferingEnd() {
                    // Buffering start and end are forwarded with empty pooled bundles.
                    notifyComponentEvent(-99011, PlayerBundlePool.obtain())
                }

                override fun onBufferingStart() {
                    notifyComponentEvent(-99010, PlayerBundlePool.obtain())

                }
            })

            // Each engine status is logged, tracked where relevant and then always forwarded as
            // -99031 carrying the converted status.
            videoPlayer.addOnPlayerStatusChangeListener { status ->
                MyLogger.d(TAG, "${videoPlayer.customParams.videoId} onPlayerStatusChange: status=$status   isAdd ${this@VideoPlayer.isAttachedToWindow}")
                when (status) {
                    STATE_PLAYBACK_COMPLETED -> {

                        // Completion restarts from position 0 only when looping is configured;
                        // otherwise it is just forwarded.
                        if (config.supportLooping) {
                            videoPlayer.seek(0)
                            videoPlayer.play()
                        }
                    }
                    STATE_STARTED -> {
                        trackPref { playStatusInVideo(it.url, it.page, it.playId) }
                    }
                    STATE_PAUSED -> {
                        trackPref { pauseStatusInVideo(it.url, it.page, it.playId) }
                    }
                    STATE_STOPPED -> {
                        trackPref { stopStatusInVideo(it.url, it.page, it.playId) }
                    }
                    else -> {
                    }
                }
                // INITIALIZED is the status that records tracking status "1".
                if (status == STATE_INITIALIZED) {
                    //开始播放
                    trackVideoStatus("1")
                }
                notifyComponentEvent(
                    -99031,
                    PlayerBundlePool.obtain(this@VideoPlayer.convertStatus(status))
                )
            }

            // The engine's error code is used directly as the component event code, and a null
            // message is sent as an empty string.
            videoPlayer.addOnPlayerErrorListener { error ->
                MyLogger.d(TAG, "${videoPlayer.customParams.videoId} onPlayerError: code=${error.code} message=${error.message}")
                this@VideoPlayer.trackPref { failStatusInVideo(it.url, it.page, it.playId) }
                trackVideoStatus("4", "code = ${error.code} message = ${error.message} player = $playerType")
                notifyComponentEvent(error.code, PlayerBundlePool.obtain(error.message ?: ""))
            }
            videoPlayer.addOnPlayingTimeChangeListener { currentTime, duration ->
                if (duration <= 0) return@addOnPlayingTimeChangeListener
                // Logs progress only while the engine is started, though the event is forwarded in
                // every state.
                if (videoPlayer.playerStatus == STATE_STARTED) {
                    MyLogger.d(
                        TAG,
                        "${videoPlayer.customParams.videoId}  onPlayingTimeChange: currentTime=$currentTime, duration=$duration"
                    )
                }

                // Current time goes in int_arg1 and duration in int_arg2.
                notifyComponentEvent(-99019, PlayerBundlePool.obtain().apply {
                    putInt("int_arg1", currentTime)
                    putInt("int_arg2", duration)
                })
            }

            videoPlayer.addOnPrepareListener {
                this@VideoPlayer.trackPref { readyStatusInVideo(it.url, it.page, it.playId) }
                notifyComponentEvent(-99018, PlayerBundlePool.obtain())
            }

            videoPlayer.addOnSeekCompleteListener {
                notifyComponentEvent(-99014, PlayerBundlePool.obtain())
            }

            videoPlayer.addOnFirstFrameListener(object : OnFirstFrameListener {
                override fun onFirstFrame() {
                    MyLogger.d(TAG, "${videoPlayer.customParams.videoId} onFirstFrame")
                    onPlayerFrameListener?.onFirstFrame()
                }

                // Load time is counted from bindUrlTime, which startPlay sets just before binding
                // the URL. With bindUrlTime at 1000 and a first frame at 1450, useTime is 450.
                override fun onFirstFrameReport(map: Map<String, String>?) {
                    super.onFirstFrameReport(map)
                    onPlayerFrameListener?.onFirstFrameReport(map)
                    val useTime = System.currentTimeMillis() - this@VideoPlayer.bindUrlTime
                    // Defaults to "0" when the report map is null or lacks the key.
                    val useCache = map?.get("is_use_mds") ?: "0"
                    MyLogger.d(TAG,
                        "${videoPlayer.customParams.videoId} onFirstFrameReport: duration=$useTime, 是否使用缓存=${
                            useCache
                        }  是否是自动播放 $needAutoPlay"
                    )
                    this@VideoPlayer.trackPref {
                        firstFrameStatusInVideo(it.url, it.page, it.playId, useTime, useCache, alreadyPauseByPage, map, useCacheUrl)
                    }
                    trackVideoStatus("2")
                }
            })
        }.also { player = it }
        // Once the engine exists, the initial screen mode follows enableColumnScreen: normal
        // screen when it is set, fullscreen otherwise.
        if (config.enableColumnScreen) {
            this@VideoPlayer.stopFullScreen()
        } else {
            this@VideoPlayer.startFullScreen()
        }
    }

    override val isPlaying: Boolean get() = player?.isPlaying() ?: false

    /**
     * True only for IDLE or INITIALIZED; with no player both comparisons fail and the result is
     * false.
     */
    override val isPreparing: Boolean get() = (player?.playerStatus == STATE_INITIALIZED || player?.playerStatus == STATE_IDLE)

    override fun mute() {
        // Mute and unMute set engine volume to 0f and 1f.
        player?.setPlayerVolume(0f)
    }

    /**
     * Records the pause invoke before pausing, just as the component pause event does.
     */
    override fun pausePlayVideo() {
        MyLogger.d(TAG, "${player?.customParams?.videoId} pausePlayVideo")
        //主动触发了暂停
        this@VideoPlayer.trackPref {
            pauseInvokeInVideo(it.url, it.page, it.playId)
        }
        player?.pause()
    }

    /**
     * Unlike the component play event, this path records no play-invoke tracking.
     */
    override fun play() {
        MyLogger.d(TAG, "${player?.customParams?.videoId}play ${player?.getPlayerStatus()}")
        player?.play()
    }

    override fun setAutoPlay(autoPlay: Boolean) {
        // needAutoPlay is stored even when player is null, but the engine setting is applied only
        // to an existing engine.
        needAutoPlay = autoPlay
        player?.setDovAutoPlay(autoPlay, 2)
    }

    /**
     * useCacheUrl and alreadyPauseByPage are reset on every call, but all later steps are skipped
     * when player is null.
     */
    override fun startPlay(playVideoModel: PlayVideoModel) {

        useCacheUrl = playVideoModel.useCacheUrl
        alreadyPauseByPage = false
        player?.let { videoPlayer ->
            videoPlayer.customParams.apply {
                videoId = playVideoModel.id
                startTime = playVideoModel.position.toInt()
            }
            // The components get the model and its start position and total time before the URL is
            // bound.
            this.notifyComponentEvent(1017, PlayerBundlePool.obtain(playVideoModel))
            this.notifyComponentEvent(1018, PlayerBundlePool.obtain().apply {
                putInt("int_arg1", playVideoModel.position.toInt())
                putInt("int_arg2", playVideoModel.totalTime.toInt())
            })
            // This comparison must come before curUrl is overwritten; binding the same URL again
            // first calls bindPerfConfig with null.
            if (this@VideoPlayer.curUrl == playVideoModel.url) {
                this@VideoPlayer.bindPerfConfig(null)
            }
            this@VideoPlayer.curUrl = playVideoModel.url
            // The timestamp is taken right before setupWithPath so the first-frame report measures
            // from the bind.
            this@VideoPlayer.bindUrlTime = System.currentTimeMillis()
            this@VideoPlayer.trackPref { bindUrlInvokeInVideo(it.url, it.page, it.playId) }
            videoPlayer.setupWithPath(playVideoModel.url, "")
        }
    }

    override fun stopPlayVideo() {
        this@VideoPlayer.trackPref { stopInvokeInVideo(it.url, it.page, it.playId) }
        // The stop invoke is tracked before stopping, and also when player is null.
        player?.stop()
    }

    override fun unMute() {
        player?.setPlayerVolume(1f)
    }


    /**
     * Runs after componentEventListener is set up, since Kotlin runs property initializers and
     * init blocks in source order.
     */
    init {
        componentContainer.addEventListener(componentEventListener)
    }
}
