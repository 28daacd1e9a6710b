/*
 * Plays a course replay as two ExoPlayer instances, a muted video player drawn into a PlayerView
 * and a separate audio player, and keeps their start and seek in step. Callers first bind the
 * players, then call start, seek, pause, resume, stop or destroy, picking a stream by VideoType
 * code 5 for video or 6 for audio. Each player's Player.Listener writes a numeric status and
 * readiness flags that playWhenAllPrepared reads to decide when to call play. Seeks made while a
 * player cannot seek yet are queued on a main-looper Handler and retried. State changes are
 * forwarded to weakly held IPlayer.OnStateChangedListener instances.
 */
package com.ixtavan.syrabex.course.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView
import com.aliyun.player.AliPlayer
import com.aliyun.player.IPlayer
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILivePlayerActionListener
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.utils.TextureViewOutLineProvider
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.eclipse.jetty.util.ConcurrentHashSet

/**
 * 直播回放播放器管理
 */
class LivePlaybackUserPlayerManager(private val context: Context, viewScope: CoroutineScope) :
    ILivePlayerActionListener {
    companion object {
        const val TAG = "LivePlaybackUserPlayerManager"
    }

    /**
     * Both ExoPlayer fields are lateinit, so createAndBindUserVideoPlayer must run before any
     * other method here, or the first access throws UninitializedPropertyAccessException.
     */
    private lateinit var userVideoExoPlayer: ExoPlayer //网课流播放页面 视频播放器
    private lateinit var userAudioExoPlayer: ExoPlayer
    lateinit var dataSourceFactory: DefaultDataSource.Factory
    private var dataSourceFactoryForAudio: DefaultDataSource.Factory? = null
    var audioMediaItem: MediaItem? = null



    private var userVideoPlayer: AliPlayer? = null //网课页面 视频播放器
    private var userAudioPlayer: AliPlayer? = null //网课页面 音频播放器

    private val viewModelScope: CoroutineScope = viewScope

    var userVideoUrl: String = "" //当前正在播放的视频地址
    var userAudioUrl: String = "" //当前正在播放的音频地址

    private var currentUserVideoPosition = 0L

    /**
     * Status codes set by the listeners below: 0 idle, 2 ready while playWhenReady is false, 3
     * playing, 4 not playing, 6 ended, and 7 released by destroy.
     */
    private var currentVideoStatus = 0
    private var currentAudioStatus = 0
    /**
     * While true, playWhenAllPrepared and both resume methods return without calling play. It does
     * not pause the players itself.
     */
    private var needPauseAll: Boolean = false
    /**
     * Cleared when a stream is prepared or seeked, and set again on STATE_READY, STATE_ENDED or an
     * error, so a failing stream never blocks the other one.
     */
    private var audioReady = true
    private var videoReady = true

    /**
     * Mark a stream as waiting to be started by playWhenAllPrepared, which clears the flag once it
     * calls play on that stream.
     */
    private var onlyPlayVideo = false
    private var onlyPlayAudio = false

    private var playingPlayerList = ConcurrentHashSet<Int>()

    /**
     * Carries deferred seeks whose Message.what is the stream code, so removeMessages(5) or
     * removeMessages(6) drops only that stream's queued retries.
     */
    private val seekHandler = SeekUserHandler()

    var livePlaybackUserStateListener: LivePlaybackUserStateListener? = null
    /**
     * Weak references keep registering a listener from holding it in memory. Cleared entries are
     * skipped when notifying but stay in the list.
     */
    private val mStatusChangeListener: MutableList<WeakReference<IPlayer.OnStateChangedListener>> = ArrayList()

    private val userVideoExoPlayerListener = UserVideoExoPlayer()
    private val userAudioExoPlayerListener = UserAudioExoPlayer()

    /**
     * The view gets no controller, so every play, pause and seek reaches the player through this
     * class.
     */
    private fun createUserVideoExoPlayer(view: PlayerView) {
        XLog.d(TAG, "createUserVideoExoPlayer")
        userVideoExoPlayer = ExoPlayer.Builder(context).setRenderersFactory(
            DefaultRenderersFactory(context).setEnableDecoderFallback(true)
        ).build()
        userVideoExoPlayer.playWhenReady = false
        // The video is kept silent because sound comes only from userAudioExoPlayer, which is
        // built at volume 1.
        userVideoExoPlayer.volume = 0f
        dataSourceFactory = DefaultDataSource.Factory(context)
        view.player = userVideoExoPlayer
        view.useController = false
        // Clips the PlayerView to the outline from TextureViewOutLineProvider, sized by the dp_10
        // dimension.
        view.outlineProvider = TextureViewOutLineProvider(context.resources.getDimensionPixelSize(R.dimen.dp_10))
        view.clipToOutline = true
        userVideoExoPlayer.addAnalyticsListener(object : AnalyticsListener {
            override fun onBandwidthEstimate(
                eventTime: AnalyticsListener.EventTime,
                totalLoadTimeMs: Int,
                totalBytesLoaded: Long,
                bitrateEstimate: Long
            ) {
                super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate)
                // ExoPlayer reports bitrateEstimate in bits per second, so dividing by 1024 logs
                // roughly kbit/s, for example 2048000 becomes 2000.
                XLog.d("VIDEO_NET", "userVideoExoPlayer: 带宽估计 总加载时间 $totalLoadTimeMs 已加载的字节总数 : $totalBytesLoaded 当前网速：${bitrateEstimate / 1024}")
            }

        })
        userVideoExoPlayer.addListener(userVideoExoPlayerListener)
    }

    private fun createUserAudioExoPlayer() {
        XLog.d(TAG, "createUserVideoExoPlayer")
        userAudioExoPlayer = ExoPlayer.Builder(context).setRenderersFactory(
            DefaultRenderersFactory(context).setEnableDecoderFallback(true)
        ).build()
        userAudioExoPlayer.playWhenReady = false
        userAudioExoPlayer.volume = 1f
        dataSourceFactoryForAudio = DefaultDataSource.Factory(context)
        userAudioExoPlayer.addAnalyticsListener(object : AnalyticsListener{
            override fun onBandwidthEstimate(
                eventTime: AnalyticsListener.EventTime,
                totalLoadTimeMs: Int,
                totalBytesLoaded: Long,
                bitrateEstimate: Long
            ) {
                super.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded, bitrateEstimate)
                XLog.d("VIDEO_NET", "userAudioExoPlayer: 带宽估计 总加载时间 $totalLoadTimeMs 已加载的字节总数 : $totalBytesLoaded 当前网速：${bitrateEstimate / 1024}")
            }

        })
        userAudioExoPlayer.addListener(userAudioExoPlayerListener)
    }

    /**
     * Resets both statuses to 0 before building fresh players. It builds new players on every call
     * and does not release the ones built earlier.
     */
    fun createAndBindUserVideoPlayer(view: PlayerView) {
        currentVideoStatus = 0
        currentAudioStatus = 0
        createUserVideoExoPlayer(view)
        createUserAudioExoPlayer()
    }

    override fun bindPlayerAndView(holder: ILiveCourseViewHolder, context: Context) {

    }

    override fun getMainVideoPosition(): Long {
        return 0L
    }

    /**
     * Codes 6 and 5 start audio and video, and other codes are skipped. Setting the pending flag
     * and clearing readiness before preparing lets playWhenAllPrepared hold the first stream that
     * becomes ready until both are ready.
     */
    override suspend fun start(videoUrls: Array<VideoType>, seekTime: Long, autoPlay: Boolean) {
        videoUrls.forEach { type ->
            XLog.d(TAG, "start type:${type.type} url:${type.url} seekTime:$seekTime autoPlay:$autoPlay")
            when (type.type) {
                6 -> { // 用户音频
                    onlyPlayAudio = true
                    audioReady = false
                    startUserExoAudio(type.url, seekTime)
                }

                5 -> { // 用户视频
                    onlyPlayVideo = true
                    videoReady = false
                    startUserExoVideo(type.url, seekTime)
                }
            }
        }
    }

    private suspend fun startUserExoVideo(videoUrl: String, seekTime: Long) {
        withContext(Dispatchers.Main) {
            XLog.d(TAG, "startUserExoVideo videoUrl:$videoUrl  userVideoUrl:$userVideoUrl")
            // When the same non-empty URL is already loaded, the player is not prepared again and
            // only play is called. stop, STATE_ENDED and a new URL clear or replace userVideoUrl,
            // which forces a fresh prepare.
            val canRepeat = userVideoUrl.equals(videoUrl) && videoUrl.isNotEmpty()
            if (canRepeat) {
                userVideoExoPlayer.play()
                return@withContext
            }
            userVideoUrl = videoUrl
            val mediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(videoUrl))
            userVideoExoPlayer.setMediaSource(mediaSource)
            // playWhenReady stays false, so preparing does not start playback. Playback starts
            // when STATE_READY calls playWhenAllPrepared.
            userVideoExoPlayer.prepare()
        }
    }

    private suspend fun startUserExoAudio(videoUrl: String, seekTime: Long) {
        withContext(Dispatchers.Main) {
            XLog.d(TAG, "startUserExoAudio audioUrl:$videoUrl  userAudioUrl:$userAudioUrl")
            val canRepeat = userAudioUrl.equals(videoUrl) && videoUrl.isNotEmpty()
            if (canRepeat) {
                userAudioExoPlayer.play()
                return@withContext
            }
            userAudioUrl = videoUrl
            // Audio uses setMediaItem with the player's default source, while video builds a
            // ProgressiveMediaSource from dataSourceFactory.
            audioMediaItem = MediaItem.fromUri(videoUrl)
            userAudioExoPlayer.setMediaItem(audioMediaItem!!)
            userAudioExoPlayer.prepare()
        }
    }

    /**
     * Example: start with codes 5 and 6 sets both pending flags. Video turns READY first, so
     * videoReady is true but audioReady is false and nothing plays. When audio turns READY, both
     * players play, both flags clear and onReadyToPlay fires once.
     */
    private fun playWhenAllPrepared() {
        XLog.d(
            TAG,
            "playWhenAllPrepared needPauseAll:$needPauseAll onlyPlayVideo:$onlyPlayVideo onlyPlayAudio:$onlyPlayAudio"
        )
        XLog.d(TAG, "playWhenAllPrepared audioReady:$audioReady videoReady:$videoReady")
        // A pending flag stays set while paused, so the next READY callback after onActivityResume
        // can still start that stream.
        if (needPauseAll) return
        if (onlyPlayVideo && onlyPlayAudio) {
            if (audioReady && videoReady) {
                onlyPlayVideo = false
                userVideoExoPlayer.play()
                onlyPlayAudio = false
                userAudioExoPlayer.play()
                livePlaybackUserStateListener?.onReadyToPlay()
            }
        } else {
            // When only one stream is pending, it starts on its own readiness, and onReadyToPlay
            // is not called.
            if (onlyPlayVideo && videoReady) {
                onlyPlayVideo = false
                userVideoExoPlayer.play()
            }
            if (onlyPlayAudio && audioReady) {
                onlyPlayAudio = false
                userAudioExoPlayer.play()
            }
        }
    }

    override fun resume() {
        XLog.d(TAG, "resume needPauseAll:$needPauseAll")
        // Calls play on both players regardless of their pending flags or status.
        if (needPauseAll) return
        userVideoExoPlayer.play()
        userAudioExoPlayer.play()
    }

    /**
     * Setting the pending flag lets a later READY, for example after a seek, call play again
     * through playWhenAllPrepared.
     */
    override fun resume(vararg videoUrls: VideoType) {
        XLog.d(TAG, "resume ${videoUrls.toList()} needPauseAll:$needPauseAll")
        if (needPauseAll) return
        videoUrls.forEach { type ->
            when (type.type) {
                5 -> {
                    onlyPlayVideo = true
                    userVideoExoPlayer.play()
                }

                6 -> {
                    onlyPlayAudio = true
                    userAudioExoPlayer.play()
                }


            }
        }
    }

    override fun pause() {
        XLog.d(TAG, "pause")
        userVideoExoPlayer.pause()
        userAudioExoPlayer.pause()

    }

    override fun pause(vararg videoUrls: VideoType) {
        XLog.d(TAG, "pause ${videoUrls.toList()}")
        videoUrls.forEach { type ->
            when (type.type) {
                5 -> {
                    userVideoExoPlayer.pause()
                }

                6 -> {
                    userAudioExoPlayer.pause()
                }
            }
        }
    }

    /**
     * Clearing the URLs makes the next start with the same URL prepare again instead of only
     * calling play.
     */
    override fun stop() {
        XLog.d(TAG, "stop")
        userVideoExoPlayer.stop()
        userAudioExoPlayer.stop()
        userVideoUrl = ""
        userAudioUrl = ""
        currentUserVideoPosition = 0L
    }

    override fun stop(vararg videoUrls: VideoType) {
        XLog.d(TAG, "stop ${videoUrls.toList()}")
        videoUrls.forEach { type ->
            when (type.type) {
                5 -> {
                    userVideoUrl = ""
                    currentUserVideoPosition = 0L
                    userVideoExoPlayer.stop()
                }

                6 -> {
                    userAudioUrl = ""
                    userAudioExoPlayer.stop()
                }
            }
        }
    }

    /**
     * Status 7 makes seek log instead of queuing a retry. Removing callbacks first stops queued
     * retries from reaching released players.
     */
    override fun destroy() {
        XLog.d(TAG, "destroy")
        seekHandler.removeCallbacksAndMessages(null)
        currentVideoStatus = 7
        currentAudioStatus = 7
        userVideoExoPlayer.release()
        userAudioExoPlayer.release()
    }

    /**
     * Unlike destroy(), queued seek retries are left in the handler. Status 7 makes any retry that
     * runs only log.
     */
    override fun destroy(vararg videoUrls: VideoType) {
        XLog.d(TAG, "destroy ${videoUrls.toList()}")
        videoUrls.forEach { type ->
            when (type.type) {
                5 -> {
                    currentVideoStatus = 7
                    userVideoExoPlayer.release()
                }

                6 -> {
                    currentAudioStatus = 7
                    userAudioExoPlayer.release()
                }
            }
        }
    }

    /**
     * Readiness flags are cleared but pending flags are not set, so the READY after this seek does
     * not call play through playWhenAllPrepared.
     */
    override fun seek(seekTime: Long) {
        XLog.d(TAG, "seek $seekTime")
        audioReady = false
        videoReady = false
        userVideoExoPlayer.seekTo(seekTime)
        userAudioExoPlayer.seekTo(seekTime)
    }

    override fun seek(videoTypes: Array<VideoType>, seekTime: Long) {
        XLog.d(TAG, "seek ${videoTypes.toList()}  seekTime:$seekTime")
        // Negative times are clamped, for example -500 seeks to 0.
        val sTime: Long = if (seekTime < 0) 0 else seekTime
        videoTypes.forEach { type ->
            when (type.type) {
                5 -> {
                    XLog.d(TAG, "when seek currentVideoStatus:$currentVideoStatus")
                    // Status 2 (prepared and paused), 3 (playing), 4 (paused) or 6 (ended) means
                    // the player can seek now. Any other status except 7 queues a retry that calls
                    // this method again after about 100 ms, and it keeps retrying until the status
                    // reaches one of those.
                    when (currentVideoStatus) {
                        // 播放中 / 已准备：直接 seek
                        3, 2, 4, 6 ->  {
                            // Setting the pending flag means the READY that follows the seek
                            // resumes playback through playWhenAllPrepared unless needPauseAll is
                            // set.
                            onlyPlayVideo = true
                            videoReady = false
                            XLog.d(TAG, "seek TO ~~ $sTime")
                            // Drops only retries still queued in the handler. A retry already
                            // inside its 100 ms coroutine delay still calls seek.
                            seekHandler.removeMessages(5)
                            userVideoExoPlayer.seekTo(sTime)
                        }

                        7 -> XLog.d(TAG, "currentVideoStatus error")
                        else -> seekHandler.createAndSendMessage(type.type, sTime)
                    }
                }

                // Audio follows the same status rules as video, reading currentAudioStatus and
                // using message code 6.
                6 -> {
                    when (currentAudioStatus) {
                        3, 2, 4, 6 -> {
                            onlyPlayAudio = true
                            audioReady = false
                            seekHandler.removeMessages(6)
                            userAudioExoPlayer.seekTo(sTime)
                        }

                        7 -> XLog.d(TAG, "currentAudioStatus error")
                        else -> seekHandler.createAndSendMessage(type.type, sTime)
                    }
                }

            }
        }
    }

    /**
     * Collapses both statuses: 3 when either player is playing, otherwise 5, even when both
     * players are idle, ended or released.
     */
    override fun getStatus(): Int {
        XLog.d(TAG, "getStatus currentVideoStatus:$currentVideoStatus  currentAudioStatus:$currentAudioStatus")
        return if (currentVideoStatus == 3 || currentAudioStatus == 3) {
            3
        } else {
            5
        }
    }

    override fun getCurrentPosition(): Long {
        // Reads the audio player only. It returns 0 when audio is paused (4) or ended (6) even
        // though the player still has a position.
        return when (currentAudioStatus) {
            3,
            2 -> userAudioExoPlayer.currentPosition

            else -> 0L
        }
    }

    override fun getCurrentPosition(vararg videoTypes: VideoType): Long {
        // Returns on the first code 5 or 6, so any later types in the array are ignored. Other
        // codes are skipped, and 0 is returned if none match.
        videoTypes.forEach { type ->
            when (type.type) {
                5 -> {
                    return when (currentVideoStatus) {
                        3, 2, 4 -> userVideoExoPlayer.currentPosition
                        else -> 0L
                    }
                }

                6 -> {
                    return when (currentAudioStatus) {
                        3, 2, 4 -> userAudioExoPlayer.currentPosition
                        else -> 0L
                    }
                }


            }
        }
        return 0L
    }

    override fun getLivePlayerList(): ConcurrentHashSet<Int> {
        return playingPlayerList
    }

    /**
     * Only sets the flag and does not call pause. Callers that need silence must also call pause.
     */
    fun onActivityPause() {
        needPauseAll = true
    }

    fun onActivityResume() {
        needPauseAll = false
    }

    @Synchronized
    fun addUserOnStateChangedListener(listener: IPlayer.OnStateChangedListener) {
        mStatusChangeListener.add(WeakReference<IPlayer.OnStateChangedListener>(listener))
    }


    /**
     * Video and audio both report through this one list, so a listener cannot tell which player a
     * state came from.
     */
    @Synchronized
    fun notifyAllState(newState: Int) {
        for (weakHolder in mStatusChangeListener) {
            val changeListener: IPlayer.OnStateChangedListener? = weakHolder.get()
            changeListener?.onStateChanged(newState)
        }
    }

    // 播放器尚不能 seek 时，延迟后重新尝试 seek
    inner class SeekUserHandler : Handler(Looper.getMainLooper()) {

        /**
         * Message.obtain reuses pooled messages. The seek time is carried in the message Bundle
         * under "seek_time".
         */
        fun createAndSendMessage(type: Int, seekTime: Long) {
            val message = Message.obtain()
            message.what = type
            val data = message.data
            data.putLong("seek_time", seekTime)
            seekHandler.sendMessage(message)
        }

        override fun handleMessage(msg: Message) {
            val type = msg.what
            val sTime = msg.data.getLong("seek_time")
            XLog.d(TAG, "SeekUserHandler handleMessage -> sTime=$sTime")
            XLog.d(TAG, "SeekUserHandler handleMessage -> type=$type")
            super.handleMessage(msg)
            // Waits 100 ms off the main thread, then calls seek on Main, because ExoPlayer must be
            // used from the thread it was built on. The coroutine runs in the caller's scope, so
            // cancelling that scope cancels pending retries.
            viewModelScope.launch(Dispatchers.IO) {
                delay(100)
                withContext(Dispatchers.Main) {
                    XLog.d(TAG, "SeekUserHandler sTime:$sTime")
                    seek(videoTypes = arrayOf(VideoType(type)), sTime)
                }
            }
        }

    }

    /**
     * The audio callbacks receive the URL that was loaded when the event fired. onReadyToPlay
     * fires only when both streams were started together.
     */
    interface LivePlaybackUserStateListener {
        fun onReadyToPlay()
        fun videoCompletion(url: String)
        fun audioCompletion(url: String)
        fun audioError(url: String)
    }


    private inner class UserVideoExoPlayer : Player.Listener {

        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
            XLog.d(TAG, "userExoVideo onIsLoadingChanged $isLoading")
        }

        override fun onRenderedFirstFrame() {
            XLog.d(TAG, "userExoVideo onRenderedFirstFrame")
            super.onRenderedFirstFrame()
            // Reports 3 when the first frame is drawn, before onIsPlayingChanged may also report
            // 3.
            notifyAllState(3)
        }

        override fun onPlayerError(error: PlaybackException) {
            XLog.d(TAG, "userExoVideo onPlayerError error :${error.message} ${error.errorCode}")
            super.onPlayerError(error)
            // Drops queued video seek retries and marks video ready, so audio that is waiting in
            // playWhenAllPrepared can start without it.
            seekHandler.removeMessages(5)
            videoReady = true
            playWhenAllPrepared()
        }

        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            XLog.d(TAG, "userExoVideo onPlayerStateChanged playbackState $playbackState")
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                Player.STATE_IDLE -> {
                    currentVideoStatus = 0
                    notifyAllState(0)
                }
                Player.STATE_BUFFERING -> {

                }

                Player.STATE_READY -> {
                    XLog.d(TAG, "userVideoExoPlayer READY ${userVideoExoPlayer.playWhenReady}")
                    // Status 2 is written only while playWhenReady is false. This is one of the
                    // statuses seek accepts, so queued retries can run once the video is prepared.
                    if (!userVideoExoPlayer.playWhenReady) {
                        currentVideoStatus = 2
                    }
                    videoReady = true
                    playWhenAllPrepared()


                }

                // Clearing the URL makes a later start with the same URL prepare again. Removing
                // all handler messages also drops queued audio seek retries.
                Player.STATE_ENDED -> {
                    videoReady = true
                    userVideoUrl = ""
                    currentVideoStatus = 6
                    seekHandler.removeCallbacksAndMessages(null)
                    notifyAllState(currentVideoStatus)
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            XLog.d(
                TAG,
                "userExoVideo onIsPlayingChanged isPlaying:$isPlaying ${getMainVideoPosition()}"
            )
            if (isPlaying) {
                currentVideoStatus = 3
                notifyAllState(currentVideoStatus)
            } else {
                currentVideoStatus = 4
                // isPlaying also turns false on rebuffering, ending or errors. Clearing
                // playWhenReady then keeps the player paused once it is ready again, unless
                // playWhenAllPrepared or resume calls play.
                userVideoExoPlayer.playWhenReady = false
                notifyAllState(currentVideoStatus)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
        }

    }

    private inner class UserAudioExoPlayer : Player.Listener {

        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
            XLog.d(TAG, "userExoVideo onIsLoadingChanged $isLoading")
        }

        override fun onRenderedFirstFrame() {
            XLog.d(TAG, "userExoVideo onRenderedFirstFrame")
            super.onRenderedFirstFrame()
        }

        override fun onPlayerError(error: PlaybackException) {
            XLog.d(TAG, "userExoAudio onPlayerError error :${error.message} ${error.errorCode}")
            super.onPlayerError(error)
            seekHandler.removeMessages(6)

            // Readiness is set before playWhenAllPrepared so pending video is not blocked, and
            // audioError is called last with the URL that is still loaded.
            audioReady = true
            playWhenAllPrepared()
            livePlaybackUserStateListener?.audioError(userAudioUrl)
        }

        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            XLog.d(TAG, "userExoAudio onPlayerStateChanged playbackState $playbackState")
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                // Unlike video, audio idle and ended are not forwarded to the state listeners,
                // while audio play and pause changes are.
                Player.STATE_IDLE -> currentAudioStatus = 0
                Player.STATE_BUFFERING -> {

                }

                Player.STATE_READY -> {
                    XLog.d(TAG, "userAudioExoPlayer READY ${userAudioExoPlayer.playWhenReady}")
                    if (!userAudioExoPlayer.playWhenReady) {
                        currentAudioStatus = 2
                    }
                    audioReady = true
                    playWhenAllPrepared()
                }

                Player.STATE_ENDED -> {
                    audioReady = true
                    currentAudioStatus = 6
                    // audioCompletion runs before the URL is cleared so the listener gets the
                    // finished URL. The media item is then removed and every queued seek retry is
                    // dropped.
                    livePlaybackUserStateListener?.audioCompletion(userAudioUrl)
                    userAudioUrl = ""
                    userAudioExoPlayer.removeMediaItem(0)
                    seekHandler.removeCallbacksAndMessages(null)
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            XLog.d(
                TAG,
                "userExoAudio onIsPlayingChanged isPlaying:$isPlaying ${getMainVideoPosition()}"
            )
            if (isPlaying) {
                currentAudioStatus = 3
                notifyAllState(currentAudioStatus)
            } else {
                currentAudioStatus = 4
                notifyAllState(currentAudioStatus)
                // The status is forwarded before playWhenReady is cleared, the reverse of the
                // video listener's order.
                userAudioExoPlayer.playWhenReady = false
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
        }

    }

}
