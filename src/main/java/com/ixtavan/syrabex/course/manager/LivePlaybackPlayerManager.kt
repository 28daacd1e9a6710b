package com.ixtavan.syrabex.course.manager

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.TextureView
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.ui.PlayerView
import com.aliyun.player.AliPlayer
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.UrlSource
import com.aliyun.player.source.VidAuth
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILivePlayerActionListener
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.user.UserConstants
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.eclipse.jetty.util.ConcurrentHashSet

class LivePlaybackPlayerManager constructor(private val viewModelScope: CoroutineScope) : ILivePlayerActionListener {

    /**
     * These lateinit players throw UninitializedPropertyAccessException if touched before their
     * create function has run, for example by a seek message that arrives before
     * bindPlayerAndView.
     */
    private lateinit var courseWarePlayer: AliPlayer
    private lateinit var transferPlayer: AliPlayer
    private lateinit var rollCallPlayer: AliPlayer
    private lateinit var interactPlayer: AliPlayer
    private var teacherExoPlayer: ExoPlayer? = null
    private var teacherExoPlayerListener: TeacherExoPlayer? = null
    private var teacherExoPlayerView: PlayerView? = null
    private var teacherLagListener: IPlayer.OnLoadingStatusListener? = null

    private var courseWareTextureView: TextureView? = null
    private var interactTextureView: TextureView? = null
    private var transferTextureView: TextureView? = null
    private var rollCallTextureView: TextureView? = null

    /**
     * Holds one of the PLAYER_ACTION_* codes. Seeks set it to PLAYER_ACTION_SEEK.
     */
    private var coursewarePlayStatus = 0
    private var interactPlayStatus = 0
    private var transferPlayStatus = 0
    private var rollcallPlayStatus = 0

    private var currentInteractPosition: Long = 0L
    private var currentMainCourseWarePosition: Long = 0L
    private var currentMainVideoPosition: Long = 0L
    private var currentRollcallPosition: Long = 0L
    private var currentTransferPosition: Long = 0L

    private var changeToAiStream = false
    private var mAutoChangeCourseWareVideo = false
    private var needShowTime = false

    private val isTeacherAndCourseWareAllReady = arrayOf(0, 0)
    private var courseWareVideoSource: PlaySourceModel = PlaySourceModel()
    private var transferVideoSource: PlaySourceModel = PlaySourceModel()
    private val playingPlayerList = ConcurrentHashSet<Int>()

    companion object{
        const val TAG = "LivePlaybackPlayerManager"
        const val TAG_NET = "VIDEO_NET"
        const val VIDEO_TYPE: String = "video_type"
        const val SEEK_TIME = "seek_time"
        const val PLAYER_ACTION_START = 0
        const val PLAYER_ACTION_RESUME = 1
        const val PLAYER_ACTION_PAUSE = 2
        const val PLAYER_ACTION_STOP = 3
        const val PLAYER_ACTION_DESTROY = 4
        const val PLAYER_ACTION_SEEK = 5
    }

    inner class SeekHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Read what and data before launching. The Message is recycled once handleMessage
            // returns, so the coroutine must not touch msg.
            val type = msg.what
            val seekTime = msg.data.getLong(SEEK_TIME)
            super.handleMessage(msg)
            // Seeks run on an IO coroutine, so the main looper is not held while the player seeks.
            viewModelScope.launch(Dispatchers.IO) {
                when (type) {
                    VideoStreamType.COURSE -> {
                        coursewarePlayStatus = PLAYER_ACTION_SEEK
                        // A negative seekTime still marks the stream as seeking, but no seek is
                        // issued.
                        if (seekTime >= 0) {
                            courseWarePlayer.seekTo(seekTime, IPlayer.SeekMode.Accurate)
                        }
                    }

                    VideoStreamType.TEACHER -> {
                        // Recorded as the position teacher playback should start from, then
                        // applied to the ExoPlayer at once.
                        teacherPlayStartTime = seekTime
                        teacherExoPlayer?.seekTo(seekTime)
                    }

                    VideoStreamType.INTERACT -> {
                        interactPlayStatus = PLAYER_ACTION_SEEK
                        if (seekTime >= 0) {
                            interactPlayer.seekTo(seekTime, IPlayer.SeekMode.Accurate)
                        }
                    }

                    VideoStreamType.ROOM -> {
                        transferPlayStatus = PLAYER_ACTION_SEEK
                        if (seekTime >= 0) {
                            transferPlayer.seekTo(seekTime, IPlayer.SeekMode.Accurate)
                        }
                    }

                    VideoStreamType.ROLL_CALL_CALLER -> {
                        rollcallPlayStatus = PLAYER_ACTION_SEEK
                        if (seekTime >= 0) {
                            rollCallPlayer.seekTo(seekTime, IPlayer.SeekMode.Accurate)
                        }
                    }
                    else -> {}
                }
            }
        }

        // 给handler发送消息
        fun createAndSendMessage(type: Int, seekTime: Long) {
            val msg = Message.obtain() // 从全局池返回一个message实例，避免多次创建message(如new Message)
            msg.what = type
            msg.data.putLong(SEEK_TIME, seekTime)
            seekHandler.sendMessage(msg)
        }
    }

    /**
     * Created at construction and bound to the main looper, so every message is handled on the
     * main thread whichever thread sent it.
     */
    private val seekHandler = SeekHandler()

    private var playbackUserManager : LivePlaybackUserPlayerManager? = null
    private fun createCoursewarePlayer(context: Context): AliPlayer {
        courseWarePlayer = AliPlayerFactory.createAliPlayer(context)
        courseWarePlayer.apply {
            setAutoPlay(false) // 禁止播放后自动开始
            // The current user's id is attached to this player's traces.
            setTraceId(UserConstants.userInfo.userId)
            setOnPreparedListener {
                XLog.d(TAG, "CoursewarePlayer Prepared")
            }
            setOnRenderingStartListener {
                XLog.d(TAG, "CoursewarePlayer RenderingStart")
            }
            setOnErrorListener {errorInfo ->
                XLog.d(TAG, "CoursewarePlayer StateChanged ${errorInfo.msg}")
            }
            setOnInfoListener {infos ->
                if (infos.code == InfoCode.CurrentPosition) {
                    // Only CurrentPosition events update the stored position. Other info codes
                    // leave it unchanged.
                    currentMainCourseWarePosition = infos.extraValue
                }

                // 抽样打印下载码率
                if (System.currentTimeMillis()%20 == 0L) {
                    XLog.d(TAG_NET, "courseWarePlayer netSpeech ${courseWarePlayer.getOption(IPlayer.Option.DownloadBitrate)}")
                }
            }

            // 设置视频背景颜色
            setVideoBackgroundColor(Color.parseColor("#FF232A3F"))
        }
        return courseWarePlayer
    }


    private var dataSourceFactory: DefaultDataSource.Factory? = null


    private fun createTeacherPlayer(context: Context) {
        XLog.d(TAG, "createTeacherPlayer")
        // With decoder fallback enabled, ExoPlayer tries the next available decoder when the first
        // one fails to initialise, instead of failing playback.
        teacherExoPlayer = ExoPlayer.Builder(context)
            .setRenderersFactory(DefaultRenderersFactory(context).setEnableDecoderFallback(true))
            .build()

        // Prepares without starting, which matches setAutoPlay(false) on the AliPlayer instances.
        // Playback begins only on an explicit start.
        teacherExoPlayer?.setPlayWhenReady(false)
        teacherExoPlayer?.volume = 1f

        dataSourceFactory = DefaultDataSource.Factory(context)

        teacherExoPlayer?.addAnalyticsListener(object : AnalyticsListener {})
    }

    private fun createInteractPlayer(context: Context): AliPlayer {
        interactPlayer = AliPlayerFactory.createAliPlayer(context)

        interactPlayer.apply {
            setAutoPlay(false) // 禁止播放后自动开始
            setTraceId(UserConstants.userInfo.userId) //个人userId
            setOnRenderingStartListener {
            }

            setOnInfoListener {infos ->
                // 抽样打印下载码率
                if (System.currentTimeMillis()%20 == 0L) {
                    XLog.d(TAG_NET, "interactPlayer netSpeech ${interactPlayer.getOption(IPlayer.Option.DownloadBitrate)}")
                }
            }
        }
        return interactPlayer
    }


    private var transferPlayerPrepared = false

    private fun createTransferPlayer(context: Context): AliPlayer {
        transferPlayer = AliPlayerFactory.createAliPlayer(context)

        transferPlayer.apply {
            setTraceId(UserConstants.userInfo.userId) //个人userId
            setAutoPlay(false) // 禁止播放后自动开始
        }
        return transferPlayer
    }

    private var rollCallPlayerPrepared = false

    private fun createRollCallPlayer(context: Context): AliPlayer {
        rollCallPlayer = AliPlayerFactory.createAliPlayer(context)
        rollCallPlayer.apply {
            setTraceId(UserConstants.userInfo.userId) //个人userId
            setAutoPlay(false) // 禁止播放后自动开始
        }
        return rollCallPlayer
    }

    // ViewHolder 传进来
    private var mViewHolder: ILiveCourseViewHolder? = null

    private var mLiveCourseLiveActionListener: LiveCourseLiveActionListener? = null
    override fun bindPlayerAndView(holder: ILiveCourseViewHolder, context: Context) {
        mViewHolder = holder

        createCoursewarePlayer(holder, context)
        createTeacherPlayer(holder, context)
        createInteractPlayer(holder, context)
        createTransferPlayer(holder, context)
        createRollcallPlayer(holder, context)
        createPlaybackPlayer()
    }

    private var mMainPlayerStatusListener: IPlayer.OnStateChangedListener? = null
    private var mMainPlayerRenderingStartListener: IPlayer.OnRenderingStartListener? = null

    //region 视频源获取
    private fun getVidAuth(vid: String, playAuth: String): VidAuth {
        val vidAuth = VidAuth()
        vidAuth.vid = vid
        // Vid-based playback is resolved against this fixed region.
        vidAuth.region = "cn-beijing"
        vidAuth.playAuth = playAuth
        return vidAuth
    }

    suspend fun getPlaySource(aliVideoId: String, url: String): PlaySourceModel {
        val vodAuth = getVodAuth(aliVideoId)
        // Exactly one field of the returned model is set: VidAuth when a play credential came
        // back, otherwise a UrlSource built from url.
        return if (vodAuth.isEmpty()) {
            // 没有播放凭证时改用地址播放
            PlaySourceModel(null, UrlSource().also { it.uri = url })
        } else {
            PlaySourceModel(getVidAuth(aliVideoId, vodAuth), null)
        }
    }

    /**
     * Suspends until the auth request reports back. Every failure path (unsuccessful result, flow
     * error, uncaught exception) resumes with an empty string, so getPlaySource falls back to URL
     * playback.
     */
    private suspend fun getVodAuth(aliVideoId: String): String = suspendCoroutine { continuation ->
        // 在合适的作用域下(如此出为ViewModel相关的CoroutineScope)调用使用协程处理并发请求
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            loge("vodAuthExceptionHandler $e")
            // Without this the caller would stay suspended whenever the launch block throws before
            // the flow delivers a result.
            continuation.resume("")
        }) {
            remotePlayRepository.getVideoAuthReq(aliVideoId)
                .onEach {result ->
                    if (result.isSuccess) {
                        val vodAuth = result.data
                        continuation.resume(vodAuth ?: "")
                        return@onEach
                    } else  if (result.errorCode != 10000) {
                        if (!result.msg.isNullOrEmpty()) {
                            spToast(result.msg)
                        }
                    }

                    continuation.resume("")
                }.catch {
                    loge("vodAuthRequest $it")
                    continuation.resume("")
                }.launchIn(viewModelScope)
        }
    }

    private var coursewarePlayStartTime: Long = 0L
    private var teacherPlayStartTime : Long = 0L // 老师回放应该开始的播放位置
    @Volatile
    override var hasSyncMainVideo: Boolean = false // 校准主播放器视频状态
    override var needPauseAllVideo: Boolean = false
    //endregion


    @Volatile
    var cancelSyncMainVideo = false
    var isMainTeacherVideoFirstBurffer = true

    var teacherVideoSource: PlaySourceModel = PlaySourceModel()
}
