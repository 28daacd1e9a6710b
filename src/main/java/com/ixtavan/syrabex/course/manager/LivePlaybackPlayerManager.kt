/*
 * Coordinates playback of a recorded live lesson across a teacher ExoPlayer, four AliPlayers
 * (courseware, roll call, transfer, interact) and a separate manager for user streams. start()
 * loads a source per video type, and each loader records in playingPlayerList which types are now
 * active. The parameterless resume, pause, stop, seek and destroy then apply one numeric action
 * code to exactly those types through doChangePlayerAction and doRealPlayerAction. The changeTo*
 * methods swap which view is visible and pause the others. bindPlayerAndView must run first, since
 * it creates every player and the user manager.
 */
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
import com.ixtavan.syrabex.course.repo.CourseDataRepo
import com.ixtavan.network.http.constant.HttpCode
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
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.blankj.utilcode.util.ToastUtils
import com.ixtavan.common_library.R
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.ui.living.listener.LiveCoursePlaybackActionListener
import com.ixtavan.syrabex.course.ui.living.manager.LiveCoursePlayerLagManager
import com.ixtavan.syrabex.course.utils.TextureViewOutLineProvider
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

/**
 * Implements ILivePlayerActionListener over several players at once. Each coroutine here,
 * including the play-credential request and every view switch, is launched in the supplied scope,
 * and switch work is posted to Dispatchers.Main. Callers can therefore return before a switch has
 * taken effect.
 */
class LivePlaybackPlayerManager constructor(private val viewModelScope: CoroutineScope) : ILivePlayerActionListener {

    /**
     * The four AliPlayers are lateinit and are created on the first bindPlayerAndView. Any method
     * that touches one of them before then throws UninitializedPropertyAccessException, so
     * bindPlayerAndView has to come first.
     */
    internal lateinit var courseWarePlayer: AliPlayer
    private lateinit var transferPlayer: AliPlayer
    private lateinit var rollCallPlayer: AliPlayer
    private lateinit var interactPlayer: AliPlayer
    /**
     * The teacher stream plays through ExoPlayer, not AliPlayer. It stays null until
     * bindPlayerAndView, so every ?. call on it before then does nothing, and position and
     * duration reads return 0.
     */
    internal var teacherExoPlayer: ExoPlayer? = null
    /**
     * A single listener instance is reused for every teacher source, so setTeacherVideoResource
     * can remove it and add it back without leaving several copies registered.
     */
    private var teacherExoPlayerListener: TeacherExoPlayer? = null
    private var teacherExoPlayerView: PlayerView? = null
    /**
     * The lag callbacks for the teacher stream are set by bindLagListener. TeacherExoPlayer drives
     * them from the BUFFERING and READY states, because ExoPlayer has no AliPlayer loading
     * listener.
     */
    private var teacherLagListener: IPlayer.OnLoadingStatusListener? = null

    /**
     * Each TextureView is paired with the Surface built from its current SurfaceTexture. The
     * Surface is kept so it can be released when the texture is replaced or destroyed.
     */
    private var courseWareTextureView: TextureView? = null
    private var courseWareSurface: Surface? = null
    private var interactTextureView: TextureView? = null
    private var interactSurface: Surface? = null
    private var transferTextureView: TextureView? = null
    private var transferSurface: Surface? = null
    private var rollCallTextureView: TextureView? = null
    private var rollCallSurface: Surface? = null

    /**
     * Holds the last AliPlayer state seen by each player's state listener. The code's own comments
     * read 2 as prepared, 3 as started, 6 as completion and 7 as error. seek, getStatus and
     * getCurrentPosition branch on these values, and SeekHandler temporarily writes
     * PLAYER_ACTION_SEEK into them.
     */
    private var coursewarePlayStatus = 0
    private var interactPlayStatus = 0
    private var transferPlayStatus = 0
    private var rollcallPlayStatus = 0

    /**
     * Positions are cached from CurrentPosition info events or set directly by seeks. Position
     * queries read these fields instead of querying the AliPlayers.
     */
    private var currentInteractPosition: Long = 0L
    private var currentMainCourseWarePosition: Long = 0L
    private var currentMainVideoPosition: Long = 0L
    private var currentRollcallPosition: Long = 0L
    private var currentTransferPosition: Long = 0L

    private var changeToAiStream = false
    /**
     * When true, the courseware prepared and seek-complete callbacks call changeToTeacherVideo.
     * setCoursewareVideoResource and changeVideoView(1) set it, and every switch to the transfer,
     * roll call, interact or AI view clears it.
     */
    private var mAutoChangeCourseWareVideo = false
    private var needShowTime = false

    /**
     * Tracks readiness of the main pair: index 0 is the teacher and index 1 is the courseware,
     * each holding 0 or 1. changeToTeacherVideo does nothing while either is 0. Seeks and
     * seekToPositionMainVideo set them back to 0. The teacher READY and playWhenReady callbacks
     * and the courseware prepared, started and seek-complete callbacks set them to 1 again.
     */
    private val isTeacherAndCourseWareAllReady = arrayOf(0, 0)
    /**
     * Stores the last source loaded into the courseware and transfer players. New requests are
     * compared with it so the same video is not loaded again.
     */
    private var courseWareVideoSource: PlaySourceModel = PlaySourceModel()
    private var transferVideoSource: PlaySourceModel = PlaySourceModel()
    /**
     * Holds the video type codes whose players are in use: 0 teacher, 1 courseware, 2 roll call, 3
     * transfer, 4 interact, 5 and 6 user. changePlayerRecord keeps it up to date, and the
     * parameterless actions and getCurrentPosition iterate it. It is a concurrent set, so it can
     * be walked while coroutines and player callbacks change it.
     */
    private val playingPlayerList = ConcurrentHashSet<Int>()

    /**
     * PLAYER_ACTION_RESUME through PLAYER_ACTION_SEEK hold 1 to 5, the same codes that resume,
     * pause, stop, destroy and seek pass as literals to doChangePlayerAction and
     * doRealPlayerAction. SEEK_TIME is the bundle key that SeekHandler reads.
     */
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
        private const val TAG_VIDEO_NET = "VIDEO_NET"
        // These are the type codes of the roll call, transfer and interact players. They are used
        // as message ids when clearing those players' deferred seeks.
        private const val SEEK_ROLL_CALL_PLAYER = 2
        private const val SEEK_TRANSFER_PLAYER = 3
        private const val SEEK_INTERACT_PLAYER = 4
        private const val SEEK_TIME_KEY = "seek_time"
}

    /**
     * Carries a seek for a player that was neither prepared nor started when seek() was called,
     * with the video type as the message id and the time in the bundle. The message is handled on
     * the main looper, but the seek itself is launched on an IO coroutine in viewModelScope.
     */
    inner class SeekHandler : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            val type = msg.what
            val seekTime = msg.data.getLong(SEEK_TIME)
            super.handleMessage(msg)
            viewModelScope.launch(Dispatchers.IO) {
                when (type) {
                    VideoStreamType.COURSE -> {
                        // The status field is set to PLAYER_ACTION_SEEK (5) before seeking. The
                        // player's next state callback overwrites it, and until then seek() posts
                        // further requests through this handler again.
                        coursewarePlayStatus = PLAYER_ACTION_SEEK
                        // Negative times are dropped for the AliPlayers, while the teacher case
                        // below seeks to whatever value arrives.
                        if (seekTime >= 0) {
                            courseWarePlayer.seekTo(seekTime, IPlayer.SeekMode.Accurate)
                        }
                    }

                    VideoStreamType.TEACHER -> {
                        // For the teacher, the target is also kept in teacherPlayStartTime.
                        // changeToTeacherVideo resets that field to 0 the next time it re-syncs
                        // the pair.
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
            // Posts through the outer seekHandler field, so the message lands on the one shared
            // handler whichever SeekHandler instance is used to call this.
            seekHandler.sendMessage(msg)
        }
    }

    /**
     * One handler is shared by all deferred seeks. destroy clears every message on it, and
     * changeToTeacherVideo and the error or completion callbacks remove single ids.
     */
    private val seekHandler = SeekHandler()

    /**
     * Plays the user streams (types 5 and 6). Every bindPlayerAndView creates a new instance and
     * destroys the old one first, so state set on the old instance, such as its state listener,
     * does not carry over.
     */
    private lateinit var playbackUserManager : LivePlaybackUserPlayerManager
    /**
     * Builds the courseware AliPlayer with autoplay off. Its info listener keeps
     * currentMainCourseWarePosition in step with CurrentPosition events, and changeToTeacherVideo
     * and getCurrentPosition rely on that value. Prepared, rendering-start and error are only
     * logged here; setCoursewareVideoResource installs the listeners that act on state.
     */
    private fun createCoursewarePlayer(context: Context): AliPlayer {
        courseWarePlayer = AliPlayerFactory.createAliPlayer(context)
        courseWarePlayer.apply {
            setAutoPlay(false) // 禁止播放后自动开始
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
                    // The extraValue of a CurrentPosition event is the playback position in ms. It
                    // is cached here so it can be read without asking the player.
                    currentMainCourseWarePosition = infos.extraValue
                }

                // 抽样打印下载码率
                if (System.currentTimeMillis()%20 == 0L) {
                    // The millisecond test passes only when the clock is a multiple of 20, so
                    // roughly one info event in twenty logs the download bitrate.
                    XLog.d(TAG_NET, "courseWarePlayer netSpeech ${courseWarePlayer.getOption(IPlayer.Option.DownloadBitrate)}")
                }
            }

            // 设置视频背景颜色
            setVideoBackgroundColor(Color.parseColor("#FF232A3F"))
        }
        return courseWarePlayer
    }


    internal var dataSourceFactory: DefaultDataSource.Factory? = null


    /**
     * Builds the teacher ExoPlayer with decoder fallback enabled, so a failing decoder can hand
     * over to another one. playWhenReady starts off, so preparing a source does not start playback
     * until setTeacherVideoResource or a resume asks for it.
     */
    private fun createTeacherPlayer(context: Context) {
        XLog.d(TAG, "createTeacherPlayer")
        teacherExoPlayer = ExoPlayer.Builder(context)
            .setRenderersFactory(DefaultRenderersFactory(context).setEnableDecoderFallback(true))
            .build()

        // Off until a source is loaded. setTeacherVideoResource sets it from needToChange, and
        // setMainPlayerAutoPlay and seek() override it.
        teacherExoPlayer?.setPlayWhenReady(false)
        teacherExoPlayer?.volume = 1f

        dataSourceFactory = DefaultDataSource.Factory(context)

        teacherExoPlayer?.addAnalyticsListener(object : AnalyticsListener {})
    }

    /**
     * Builds the interact AliPlayer with autoplay off. Here its info listener only samples
     * bitrate; setInteractVideoResource replaces the listeners with ones that also track position
     * and state.
     */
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


    /**
     * Becomes true once the transfer player reports prepared. With it set,
     * setTransferVideoResource can start the same source again without preparing. It is cleared
     * before every new data source.
     */
    private var transferPlayerPrepared = false

    /**
     * The transfer player gets no listeners here. setTransferVideoResource installs them for each
     * source it loads.
     */
    private fun createTransferPlayer(context: Context): AliPlayer {
        transferPlayer = AliPlayerFactory.createAliPlayer(context)

        transferPlayer.apply {
            setTraceId(UserConstants.userInfo.userId) //个人userId
            setAutoPlay(false) // 禁止播放后自动开始
        }
        return transferPlayer
    }

    /**
     * Becomes true after the roll call player first reports prepared. Completion, error and the
     * switches to the transfer, interact and AI views clear it. While it is true,
     * setRollCallVideoResource starts the player directly and does not call prepare().
     */
    private var rollCallPlayerPrepared = false

    /**
     * Like the transfer player, the roll call player is created bare with autoplay off.
     * setRollCallVideoResource installs its listeners for each source.
     */
    private fun createRollCallPlayer(context: Context): AliPlayer {
        rollCallPlayer = AliPlayerFactory.createAliPlayer(context)
        rollCallPlayer.apply {
            setTraceId(UserConstants.userInfo.userId) //个人userId
            setAutoPlay(false) // 禁止播放后自动开始
        }
        return rollCallPlayer
    }

    // ViewHolder 传进来
    internal var mViewHolder: ILiveCourseViewHolder? = null

    private var mLiveCourseLiveActionListener: LiveCourseLiveActionListener? = null
    /**
     * Creates or reuses every player and binds it to the holder's views, then recreates the user
     * playback manager. Each AliPlayer and the ExoPlayer is built only once, so calling this again
     * with a new holder rebinds views and surfaces but keeps the loaded players.
     */
    override fun bindPlayerAndView(holder: ILiveCourseViewHolder, context: Context) {
        mViewHolder = holder

        createCoursewarePlayer(holder, context)
        createTeacherPlayer(holder, context)
        createInteractPlayer(holder, context)
        createTransferPlayer(holder, context)
        createRollcallPlayer(holder, context)
        // This runs last because createPlaybackPlayer takes its context and user view from
        // mViewHolder, which is stored above.
        createPlaybackPlayer()
    }

    /**
     * Outside listeners that TeacherExoPlayer forwards teacher events to. ExoPlayer states are
     * translated into AliPlayer state codes before forwarding.
     */
    private var mMainPlayerStatusListener: IPlayer.OnStateChangedListener? = null
    private var mMainPlayerRenderingStartListener: IPlayer.OnRenderingStartListener? = null

    //region 视频源获取
    private fun getVidAuth(vid: String, playAuth: String): VidAuth {
        val vidAuth = VidAuth()
        vidAuth.vid = vid
        vidAuth.region = "cn-beijing"
        vidAuth.playAuth = playAuth
        return vidAuth
    }

    /**
     * Resolves the source for one video. It asks the backend for a play credential and returns a
     * VidAuth source when one comes back, otherwise a UrlSource for url. Callers check vodSource
     * before urlSource, so a credential always takes precedence over the URL. Example: an empty
     * credential with url u yields PlaySourceModel(null, UrlSource(u)).
     */
    suspend fun getPlaySource(aliVideoId: String, url: String): PlaySourceModel {
        val vodAuth = getVodAuth(aliVideoId)
        return if (vodAuth.isEmpty()) {
            // 没有播放凭证时改用地址播放
            PlaySourceModel(null, UrlSource().also { it.uri = url })
        } else {
            PlaySourceModel(getVidAuth(aliVideoId, vodAuth), null)
        }
    }

    /**
     * Turns the repository call into a suspend function. The request runs on an IO coroutine, and
     * the continuation resumes with the credential on an OK reply. It resumes with an empty string
     * on a non-OK reply, on an OK reply without data, or when the block throws, and getPlaySource
     * reads the empty string as "play by URL".
     */
    private suspend fun getVodAuth(aliVideoId: String): String = suspendCoroutine { continuation ->
        // 在合适的作用域下(如此出为ViewModel相关的CoroutineScope)调用使用协程处理并发请求
        viewModelScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            XLog.e(TAG, "vodAuthExceptionHandler $e")
            // Without this the caller would stay suspended whenever the launch block throws before
            // the request delivers a result.
            continuation.resume("")
        }) {
            val result = CourseDataRepo.instance.getVodAuth(aliVideoId)
            if (result.code == HttpCode.OK) {
                // The early return keeps the fallback resume below from running after the
                // credential has already been delivered.
                continuation.resume(result.data?.auth ?: "")
                return@launch
            } else if (result.msg.isNotEmpty()) {
                ToastUtils.showShort(result.msg)
            }
            continuation.resume("")
        }
    }

    /**
     * setTeacherVideoResource stamps these with the wall-clock time, and changeToTeacherVideo
     * resets both to 0 when the teacher value is non-zero. The SeekHandler teacher case stores its
     * seek target in teacherPlayStartTime.
     */
    private var coursewarePlayStartTime: Long = 0L
    private var teacherPlayStartTime : Long = 0L // 老师回放应该开始的播放位置
    /**
     * getStatus reads this when no player is at state 3: true makes it report started (3) instead
     * of 5. It is volatile, so a write from another thread is seen by the next status poll.
     */
    @Volatile
    var hasSyncMainVideo: Boolean = false // 校准主播放器视频状态
    /**
     * pauseAllVideo sets this, and every switch method and onActivityResume clear it. While it is
     * true, the auto-switch and auto-start callbacks that test it skip their action, so players
     * still preparing in the background do not take over the screen.
     */
    var needPauseAllVideo: Boolean = false
    //endregion


    @Volatile
    var cancelSyncMainVideo = false
    /**
     * True until the teacher player first enters BUFFERING. That first buffering is the initial
     * load and is not reported to the lag listener; every later one is.
     */
    var isMainTeacherVideoFirstBurffer = true

    var teacherVideoSource: PlaySourceModel = PlaySourceModel()

    /**
     * Realigns and restarts the main pair. It shows the teacher view, pauses and hides the other
     * three players, then seeks both main players and starts them unless one is within 5 s of its
     * end. While either readiness flag is 0 it returns at once. It is called again from the ready,
     * play-when-ready, prepared and seek-complete callbacks, so whichever main player gets ready
     * last completes the switch.
     */
    public fun changeToTeacherVideo() {
        // Logs the call stack together with the readiness flags, which shows which callback
        // triggered this switch.
        XLog.d("LivePlaybackPlayerManager", "changeToTeacherVideo t:${isTeacherAndCourseWareAllReady[0]} c:${isTeacherAndCourseWareAllReady[1]}  ${Throwable().stackTraceToString()}")
        changeToAiStream = false
        needPauseAllVideo = false
        if (isTeacherAndCourseWareAllReady[0] < 1 || isTeacherAndCourseWareAllReady[1] < 1) {
            XLog.d("LivePlaybackPlayerManager", "没有全部加载完成 ${isTeacherAndCourseWareAllReady[0]} ${isTeacherAndCourseWareAllReady[1]} ")
            return
        } else {
            // Drops deferred seeks for roll call (2), interact (4) and transfer (3), because those
            // players are paused and hidden just below.
            seekHandler.removeMessages(2)
            seekHandler.removeMessages(4)
            seekHandler.removeMessages(3)
            viewModelScope.launch(Dispatchers.Main) {
                teacherExoPlayerView?.visibility = View.VISIBLE
                interactPlayer.pause()
                interactTextureView?.visibility = View.GONE
                transferTextureView?.visibility = View.GONE
                transferPlayer.pause()
                rollCallPlayer.pause()
                rollCallTextureView?.visibility = View.GONE
                teacherExoPlayerView?.run {
                    // Restarts the pair only while the activity is in front. Otherwise the other
                    // players are still paused and hidden, but the main pair stays where it is.
                    if (checkActivityInFront(this)) {
                        val teacherVideoPosition = getMainVideoPosition()
                        val coursewareVideoPosition = getMainCourseWareVideoPosition()
                        // Worked example: teacher at 12000 ms and courseware at 11500 ms give an
                        // offset of 500. The courseware seek below then targets 12000 - 500 =
                        // 11500, its own position, and the teacher seeks to its own position as
                        // well.
                        val offset = teacherVideoPosition - coursewareVideoPosition
                        // Near-end test: a teacher duration of 60000 with position 56000 leaves
                        // 4000 < 5000, so the pair is seeked but not started. A null teacher
                        // counts as duration 0, which makes any non-negative position count as
                        // finished.
                        val isTeacherVideoFinish = (teacherExoPlayer?.duration
                                ?: 0L) - teacherVideoPosition < 5000L
                        // The courseware player is only checked when the teacher video is not near its end
                        val isFinish = isTeacherVideoFinish ||
                            courseWarePlayer.duration - coursewareVideoPosition < 5000L
                        XLog.d(
                            "LivePlaybackPlayerManager",
                            "changeToTeacherVideo start all main video $teacherVideoPosition  $coursewareVideoPosition offset${offset}  isFinish:$isFinish"
                        )
                        // A non-zero teacher start time is consumed here together with the
                        // courseware one. It comes either from a source load or from a deferred
                        // teacher seek.
                        if (teacherPlayStartTime != 0L) {
                            teacherPlayStartTime = 0L
                            coursewarePlayStartTime = 0L
                        }
                        viewModelScope.launch(Dispatchers.IO) {
                            // Restart the teacher and courseware videos from their current positions
                            cancelSyncMainVideo = false
                            withContext(Dispatchers.Main) {
                                if (cancelSyncMainVideo) {
                                    return@withContext
                                }
                                teacherExoPlayer?.seekTo(teacherVideoPosition)
                                courseWarePlayer.seekTo(teacherVideoPosition - offset)
                                if (!isFinish) {
                                    teacherExoPlayer?.play()
                                    courseWarePlayer.start()
                                }
                            }
                        }
                    }
                }
                XLog.d("LivePlaybackPlayerManager", "teacher : ${getMainVideoPosition()}  courseware:${getMainCourseWareVideoPosition()}")
            }
        }
    }

    /**
     * Marks both main players ready by hand, so the next changeToTeacherVideo goes ahead without
     * waiting for their callbacks.
     */
    public fun readyCourseWareAndTeacherVideo(){
        isTeacherAndCourseWareAllReady[0] = 1
        isTeacherAndCourseWareAllReady[1] = 1
    }

    /**
     * Marks both main players not ready, so changeToTeacherVideo waits until their callbacks set
     * the flags again.
     */
    public fun resetCourseWareAndTeacherVideo(){
        isTeacherAndCourseWareAllReady[0] = 0
        isTeacherAndCourseWareAllReady[1] = 0
    }

    /**
     * Pauses both main players on Main and sets cancelSyncMainVideo, so a changeToTeacherVideo
     * restart that is still waiting to run gets skipped. playWhenReady is cleared first, so the
     * teacher does not start by itself when buffering ends.
     */
    public fun pauseTeacherVideo() {
        XLog.d("LivePlaybackPlayerManager", "pauseTeacherVideo")
        viewModelScope.launch(Dispatchers.Main) {
            teacherExoPlayer?.also { it.playWhenReady = false }?.pause()
            courseWarePlayer.pause()
            cancelSyncMainVideo = true
        }
    }

    /**
     * needPauseAllVideo is set before anything is paused, so callbacks from players still
     * preparing neither switch views nor auto-start. The main pair's pause is posted to Main,
     * while the other three pause on the calling thread.
     */
    public suspend fun pauseAllVideo() {
        XLog.d("LivePlaybackPlayerManager", "pauseAllVideo")
        needPauseAllVideo = true
        pauseTeacherVideo()
        interactPlayer.pause()
        transferPlayer.pause()
        rollCallPlayer.pause()
    }

    /**
     * Clears the pause-all block. Only when autoPlay is set does it resume the user streams and
     * then every recorded player through resume(), which also switches the visible view. It needs
     * bindPlayerAndView first, because playbackUserManager is lateinit.
     */
    public fun onActivityResume(autoPlay: Boolean) {
        needPauseAllVideo = false
        if (autoPlay) {
            playbackUserManager.onActivityResume()
            resume()
        }
    }

    /**
     * Pauses the user streams and then every player recorded in playingPlayerList. Like
     * onActivityResume, it needs playbackUserManager to exist.
     */
    public fun onActivityPause() {
        playbackUserManager.onActivityPause()
        pause()
    }

    /**
     * Shows the transfer view and hides the roll call and interact views after pausing their
     * players. The teacher view becomes INVISIBLE rather than GONE. The main pair is parked at the
     * teacher position and paused, and both auto switches back to the teacher are disarmed. The
     * transfer player itself is not started here.
     */
    public fun changeToTransferVideo() {
        needPauseAllVideo = false
        XLog.d("LivePlaybackPlayerManager", "changeToTransferVideo ${Throwable().stackTraceToString()}")
        viewModelScope.launch(Dispatchers.Main) {
            changeToAiStream = false
            transferTextureView?.visibility = View.VISIBLE
            interactPlayer.pause()
            interactTextureView?.visibility = View.GONE
            rollCallPlayer.pause()
            rollCallTextureView?.visibility = View.GONE
            teacherExoPlayerView?.visibility = View.INVISIBLE
            teacherExoPlayerListener?.setNeedToChange(false)
            mAutoChangeCourseWareVideo = false
            // Both main players are seeked to the teacher position read now, so a later
            // changeToTeacherVideo restarts them from a common point.
            teacherExoPlayer?.seekTo(getMainVideoPosition())
            courseWarePlayer.seekTo(getMainVideoPosition())
            pauseTeacherVideo()
            rollCallPlayerPrepared = false
        }
    }

    /**
     * Works like changeToTransferVideo, but shows the roll call view and rewinds and pauses the
     * transfer player. It parks the main pair 100 ms past the teacher position: a teacher at 30000
     * ms puts both main players at 30100 ms. It leaves rollCallPlayerPrepared as it is, so a roll
     * call already loaded can be started directly.
     */
    public fun changeToRollCallVideo() {
        needPauseAllVideo = false
        XLog.d("LivePlaybackPlayerManager", "changeToRollCallVideo ${Throwable().stackTraceToString()}")
        viewModelScope.launch(Dispatchers.Main) {
            rollCallTextureView?.visibility = View.VISIBLE
            changeToAiStream = false
            transferTextureView?.visibility = View.GONE
            transferPlayer.seekTo(0)
            transferPlayer.pause()
            interactPlayer.pause()
            interactTextureView?.visibility = View.GONE
            teacherExoPlayerView?.visibility = View.INVISIBLE
            teacherExoPlayerListener?.setNeedToChange(false)
            mAutoChangeCourseWareVideo = false
            teacherExoPlayer?.seekTo(getMainVideoPosition() + 100)
            courseWarePlayer.seekTo(getMainVideoPosition() + 100)
            pauseTeacherVideo()
        }
    }


    private val TAG = "LivePlaybackPlayerManager"

    /**
     * 进入题卡
     */
    fun changeToInteractVideo() {
        // Shows the interact view, rewinds and pauses the transfer player, and pauses roll call.
        // It parks and pauses the main pair at the teacher position and disarms both auto
        // switches. rollCallPlayerPrepared is cleared, so the next roll call source is prepared
        // again.
        needPauseAllVideo = false
        XLog.d("LivePlaybackPlayerManager", "changeToInteractVideo ${Throwable().stackTraceToString()}")
        viewModelScope.launch(Dispatchers.Main) {
            changeToAiStream = false
            interactTextureView?.setVisibility(View.VISIBLE)
            transferPlayer.seekTo(0)
            transferPlayer.pause()
            transferTextureView?.setVisibility(View.GONE)
            rollCallPlayer.pause()
            rollCallTextureView?.setVisibility(View.GONE)
            teacherExoPlayerView?.visibility = View.INVISIBLE
            mAutoChangeCourseWareVideo = false
            teacherExoPlayerListener?.setNeedToChange(false)
            teacherExoPlayer?.seekTo(getMainVideoPosition())
            courseWarePlayer.seekTo(getMainVideoPosition())
            pauseTeacherVideo()
            rollCallPlayerPrepared = false
        }
    }

    /**
     * 回到讲课页面
     */
    private fun changeToAIStreamVideo() {
        // Hides the teacher view and every secondary view. It rewinds the transfer player, pauses
        // interact and roll call, and parks and pauses the main pair at the teacher position.
        XLog.d("LivePlaybackPlayerManager", "changeToAIStreamVideo ${Throwable().stackTraceToString()}")
        needPauseAllVideo = false
        viewModelScope.launch(Dispatchers.Main) {
            changeToAiStream = false
            teacherExoPlayerView?.visibility = View.INVISIBLE
            transferTextureView?.setVisibility(View.GONE)
            interactTextureView?.setVisibility(View.GONE)
            rollCallTextureView?.setVisibility(View.GONE)
            transferPlayer.seekTo(0)
            transferPlayer.pause()
            interactPlayer.pause()
            rollCallPlayer.pause()
            teacherExoPlayerListener?.setNeedToChange(false)
            mAutoChangeCourseWareVideo = false
            teacherExoPlayer?.seekTo(getMainVideoPosition())
            courseWarePlayer.seekTo(getMainVideoPosition())
            pauseTeacherVideo()
            rollCallPlayerPrepared = false
        }
    }

    /**
     * 播放课件
     */
    fun playCoursewareVideo() {
        // Starts the courseware only while its view's activity is in front, and does nothing when
        // there is no courseware view. It runs on the caller's thread, unlike playTeacherVideo,
        // which posts to Main.
        courseWareTextureView?.let {
            if (checkActivityInFront(it)) {
                courseWarePlayer.start()
            }
        }
    }

    /**
     * 播放老师流
     */
    fun playTeacherVideo() {
        // Plays the teacher on Main only while the activity is in front; without a teacher view
        // nothing happens.
        viewModelScope.launch(Dispatchers.Main) {
            teacherExoPlayerView?.let {
                if (checkActivityInFront(it)) {
                    teacherExoPlayer?.play()
                }
            }
        }
    }

    /**
     * 暂停老师流
     */
    fun stopTeacherVideo() {
        // Pauses rather than stops, so the loaded teacher source and its position are kept.
        viewModelScope.launch(Dispatchers.Main) {
            teacherExoPlayer?.pause()
        }
    }

    /**
     * 暂停课件
     */
    fun stopCoursewareVideo() {
        courseWarePlayer.pause()
    }

    /**
     * 设置两个播放器自动播放状态
     */
    suspend fun setMainPlayerAutoPlay(auto: Boolean) {
        // Applies autoplay to both main players. On ExoPlayer, playWhenReady also starts or pauses
        // an already prepared player right away, while the AliPlayer flag affects later prepares.
        XLog.d(TAG, "setMainPlayerAutoPlay $auto")
        teacherExoPlayer?.playWhenReady = auto
        courseWarePlayer.isAutoPlay = auto
    }

    /**
     * 两个流都需要seek到对应位置
     */
    suspend fun seekToPositionMainVideo(position: Long) {
        // The order matters. Autoplay is turned off and readiness cleared first, so neither player
        // starts by itself once the seek lands. The courseware seek-complete callback and the
        // teacher READY state then set the flags again and may lead to changeToTeacherVideo.
        XLog.d(TAG, "seekToPositionMainVideo $position")
        setMainPlayerAutoPlay(false)
        resetCourseWareAndTeacherVideo()
        seekToPositionByTeacher(position)
        seekToPositionByCourseware(position)
    }

    /**
     * 移动课件
     */
    private fun seekToPositionByCourseware(position: Long) {
        XLog.d(TAG, "seekToPositionByCourseware $position")
        // Both cached positions are set to the target immediately, so position queries report it
        // before the player's next CurrentPosition event.
        currentMainVideoPosition = position
        currentMainCourseWarePosition = position
        courseWarePlayer.seekTo(position, IPlayer.SeekMode.Accurate)
    }

    /**
     * 移动老师
     */
    private fun seekToPositionByTeacher(position: Long) {
        XLog.d(TAG, "seekToPositionByTeacher $position")
        currentMainVideoPosition = position
        // The ExoPlayer seek is posted to Main, and the cached courseware position is set there a
        // second time.
        viewModelScope.launch(Dispatchers.Main) {
            currentMainCourseWarePosition = position
            teacherExoPlayer?.seekTo(position)
        }
    }

    fun seekToPositionByTransfer(position: Long) {
        transferPlayer.seekTo(position)
    }

    /**
     * 判断是否在播放
     */
    fun mainPlayerIsPlaying(): Boolean {
        // Reflects only the teacher ExoPlayer, and is false before it exists.
        return teacherExoPlayer?.isPlaying ?: false
    }

    fun getMainCourseWareVideoPosition(): Long {
        return currentMainCourseWarePosition
    }

    fun getMainVideoDuration(): Long {
        return teacherExoPlayer?.duration ?: 0
    }

    /**
     * Every switch method uses this position to park the main pair.
     */
    override fun getMainVideoPosition(): Long {
        return teacherExoPlayer?.currentPosition ?: 0
    }

    /**
     * 设置主讲老师的视频资源
     * @param vid :点播资源id
     * @param url :回放资源
     * @param needToChange :是否切换
     */
    private suspend fun setTeacherVideoResource(vid: String, url: String, needToChange: Boolean) {
        // Stamps both start times with the wall clock and swaps in the single teacher listener
        // with the new needToChange. It then resolves the source on IO. For a URL source it sets
        // the media item and prepares on Main, with playWhenReady equal to needToChange. A VidAuth
        // source has no URI, so no media item is set. The teacher type is recorded in either case.
        XLog.d(TAG, "setTeacherVideoResource $needToChange url:$url vid$vid")
        teacherPlayStartTime = System.currentTimeMillis()
        coursewarePlayStartTime = System.currentTimeMillis()
        withContext(Dispatchers.Main) {
            val teacherPlayer = teacherExoPlayer
            if (teacherExoPlayerListener == null) {
                teacherExoPlayerListener = TeacherExoPlayer()
            }
            val playerListener = teacherExoPlayerListener
            if (playerListener != null) {
                val change = needToChange
                // The listener is removed before it is added, so repeated loads do not register it
                // twice.
                teacherPlayer?.removeListener(playerListener)
                playerListener.setNeedToChange(change)
                teacherPlayer?.addListener(playerListener)
            }
            withContext(Dispatchers.IO) {
                val teacherSource = getPlaySource(vid, url)
                val teacherUri = teacherSource.urlSource?.uri
                if (!teacherUri.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        teacherExoPlayer?.setMediaItem(MediaItem.fromUri(teacherUri))
                        teacherExoPlayer?.playWhenReady = needToChange
                        teacherExoPlayer?.prepare()
                    }
                }
            }
            // This runs even when no media item was set, so playingPlayerList then holds 0 and 1
            // and loses 2 to 6.
            changePlayerRecord(0)
        }
    }

    suspend fun setCoursewareVideoResource(vid: String?, url: String?, autoChange: Boolean) {
        // Installs the courseware state and seek-complete listeners before any source is loaded.
        // Prepared (2), started (3) and seek-complete set courseware readiness, and prepared or
        // seek-complete also call changeToTeacherVideo when mAutoChangeCourseWareVideo is set.
        // Error (7) drops deferred message 0.
        XLog.d(TAG, "setCoursewareVideoResource $autoChange")
        mAutoChangeCourseWareVideo = autoChange
        courseWarePlayer.setOnStateChangedListener { newState ->
            coursewarePlayStatus = newState
            when (newState) {
                2 -> {
                    XLog.d(TAG, "courseWarePlayer prepared $isTeacherAndCourseWareAllReady")
                    isTeacherAndCourseWareAllReady[1] = 1
                    if (mAutoChangeCourseWareVideo) {
                        changeToTeacherVideo()
                    }
                }
                3 -> {
                    isTeacherAndCourseWareAllReady[1] = 1
                    XLog.d(TAG, "courseWarePlayer started")
                }
                7 -> {
                    seekHandler.removeMessages(0)
                }
                else -> {}
            }
        }
        courseWarePlayer.setOnSeekCompleteListener {
            XLog.d(TAG, "courseWarePlayer OnSeekCompleteListener ${getMainCourseWareVideoPosition()}")
            isTeacherAndCourseWareAllReady[1] = 1
            if (mAutoChangeCourseWareVideo) {
                changeToTeacherVideo()
            }
        }
        // true means the current courseware source is kept and playback just continues
        var needSet = true
        // needSet true means the loaded courseware source is kept and only logged. False means the
        // chosen source is set and prepared.
        var urlSource: UrlSource? = null
        var vodSource: VidAuth? = null
        var transferSource = PlaySourceModel()
        // With neither id nor url, the stored URL source is kept without reloading. If none was
        // ever stored, the room is exited.
        if (vid.isNullOrEmpty() && url.isNullOrEmpty()) {
            if (courseWareVideoSource.urlSource?.uri.isNullOrEmpty()) {
                exitLiveRoom("视频连接异常，请退出教室重新进入~")
                XLog.d(TAG, "teacher url is null")
                return
            } else {
                urlSource = courseWareVideoSource.urlSource
                needSet = true
            }
        } else {
            transferSource = getPlaySource(vid.orEmpty(), url.orEmpty())
            vodSource = transferSource.vodSource
            urlSource = transferSource.urlSource
            // Two sources count as the same only when something was stored before and both the
            // credential id and the URI match. Example: stored url u with new url u is the same;
            // the very first call always counts as different.
            val isTheSame = if (courseWareVideoSource.vodSource?.vid != null || courseWareVideoSource.urlSource?.uri != null) {
                courseWareVideoSource.vodSource?.vid == vodSource?.vid && courseWareVideoSource.urlSource?.uri == urlSource?.uri
            } else {
                false
            }
            if (isTheSame) {
                // A matching non-null URL keeps the loaded source. A match made only of equal
                // credential ids, with no URI, still sets the source and prepares again.
                if (urlSource?.uri != null && urlSource.uri == courseWareVideoSource.urlSource?.uri) {
                    needSet = true
                } else {
                    needSet = false
                }
            } else {
                XLog.d(TAG, "change courseware source")
                // A different source is stored first, so the next call compares against it.
                courseWareVideoSource = transferSource
                needSet = false
            }
        }
        if (needSet) {
            XLog.d(TAG, "当前已经设置过主讲课件视频，则直接继续播放 needToChange $mAutoChangeCourseWareVideo")
        } else {
            // A credential source takes precedence over the URL. prepare() loads it, and the state
            // listener above takes over from there.
            if (vodSource != null) {
                courseWarePlayer.setDataSource(vodSource)
            } else if (urlSource != null) {
                courseWarePlayer.setDataSource(urlSource)
            }
            courseWarePlayer.prepare()
        }
    }

    /**
     * Loads a transfer video. With autoChange it pauses the main pair first and sets the player to
     * autoplay. When the player is already prepared, autoChange is set and url equals the stored
     * URI, it only starts the player; otherwise it sets the new source and prepares. Either way
     * type 3 is recorded, which drops 0, 1, 2 and 4 from playingPlayerList.
     */
    suspend fun setTransferVideoResource(vid: String?, url: String?, autoChange: Boolean, justPlay: Boolean = false) {
        if (autoChange) {
            pauseTeacherVideo()
        }
        transferPlayer.setOnRenderingStartListener {
            XLog.d(TAG, "transferPlayer OnRenderingStart $autoChange")
        }
        transferPlayer.setOnInfoListener {
            if (it.code == InfoCode.CurrentPosition) {
                currentTransferPosition = it.extraValue
            }
            if (System.currentTimeMillis() % 20 == 0L) {
                XLog.d(
                    "VIDEO_NET", "transferPlayer netSpeech "
                            + transferPlayer.getOption(IPlayer.Option.DownloadBitrate)
                )
            }
        }
        transferPlayer.setOnStateChangedListener { newState ->
            transferPlayStatus = newState
            XLog.d(TAG, "transferPlayer state $newState autoChange $autoChange justPlay $justPlay")
            // Only prepared is tracked here. This listener replaces whatever the private overload
            // installed.
            if (newState == 2) {
                transferPlayerPrepared = true
            }
        }
        val transferSource = getPlaySource(vid.orEmpty(), url.orEmpty())
        val vodSource = transferSource.vodSource
        val urlSource = transferSource.urlSource
        transferPlayer.setAutoPlay(autoChange)
        XLog.d(TAG, "transferPlayerPrepared : $transferPlayerPrepared  autoChange : $autoChange")
        XLog.d(TAG, "url $url ==> transferVideoSource.urlSource.uri ${transferVideoSource.urlSource?.uri}")
        // The fast path compares the raw url argument with the stored URI. stop(3) and every group
        // action that covers type 3 reset the stored source, so after those the video is always
        // loaded again.
        if (transferPlayerPrepared && autoChange && url == transferVideoSource.urlSource?.uri) {
            XLog.d(TAG, "已设置过转场视频，直接播放")
            transferPlayer.start()
            changePlayerRecord(3)
            return
        }
        // Cleared here, so the flag only turns true again once the new source reports prepared.
        transferPlayerPrepared = false
        if (vodSource != null) {
            transferPlayer.setDataSource(vodSource)
        } else if (urlSource != null) {
            transferPlayer.setDataSource(urlSource)
        }
        // Stored only on the full load path, so the fast-path comparison always refers to the
        // source last prepared.
        transferVideoSource = transferSource
        transferPlayer.prepare()
        changePlayerRecord(3)
    }

    /**
     * Installs auto-switch listeners on the transfer player. Rendering start and started switch to
     * the transfer view when autoChange is set and pause-all is off, and prepared starts the
     * player under the same conditions while the activity is in front. Completion and error are
     * forwarded to the action listener, and error also drops deferred transfer seeks.
     */
    private fun setTransferVideoResource(autoChange: Boolean, justPlay: Boolean) {
        transferPlayer.setOnRenderingStartListener {
            XLog.d(TAG, "transferPlayer OnRenderingStart  autoChange:$autoChange  needPauseAllVideo:$needPauseAllVideo")
            if (autoChange && !needPauseAllVideo) {
                changeToTransferVideo()
            }
        }
        transferPlayer.setOnStateChangedListener listenerLabmda@ { newState ->
            XLog.d(TAG, "transferPlayer newState : $newState  autoChange :$autoChange visibility :${transferTextureView?.visibility} justPlay : $justPlay")
            transferPlayStatus = newState
            when (newState) {
                IPlayer.prepared -> {
                    transferPlayerPrepared = true
                    XLog.d(TAG, "transferPlayer Prepared autoChange:$autoChange needPauseAllVideo:$needPauseAllVideo")

                    if (autoChange && !needPauseAllVideo) {
                        // Without a view the lambda returns before starting, because the front
                        // check needs the view's context.
                        val view = transferTextureView ?: return@listenerLabmda
                        if (checkActivityInFront(view)) {
                            transferPlayer.start()
                        }
                    }
                }
                IPlayer.started -> {
                    XLog.d(TAG, "transferPlayer started autoChange:$autoChange needPauseAllVideo:$needPauseAllVideo")
                    if (autoChange && !needPauseAllVideo) changeToTransferVideo()
                    mViewHolder?.dismissPrepareView()
                }
                IPlayer.completion -> {
                    mLiveCourseLiveActionListener?.onTransferPlayerComplete()
                }
                IPlayer.error -> {
                    seekHandler.removeMessages(SEEK_TRANSFER_PLAYER)
                    mLiveCourseLiveActionListener?.onTransferPlayerError()
                }
            }
        }
    }

    /**
     * Loads a roll call video. Listeners are installed first, then the source is set, rewound to 0
     * and given autoplay matching autoChange. If the player is already prepared it is started
     * directly, when autoChange is set, pause-all is off and the activity is in front. Otherwise
     * prepare() runs and the prepared callback starts it. Recording type 2 drops every other type.
     */
    suspend fun setRollCallVideoResource(vid: String, url: String, autoChange: Boolean, justPlay: Boolean = false) {
        XLog.d(TAG, "setRollCallVideoResource -> rollCallPlayerPrepared=$rollCallPlayerPrepared")
        if (autoChange) pauseTeacherVideo()
        rollCallPlayer.setOnRenderingStartListener {
            XLog.d(TAG, "rollCallPlayer OnRenderingStart autoChange:$autoChange needPauseAllVideo:$needPauseAllVideo")
            if (autoChange && !needPauseAllVideo) changeToRollCallVideo()
        }
        rollCallPlayer.setOnInfoListener {
            if (it.code == InfoCode.CurrentPosition) {
                currentRollcallPosition = it.extraValue
            }
            if (System.currentTimeMillis() % 20 == 0L) {
                XLog.d(TAG_VIDEO_NET, "rollCallPlayer netSpeech ${rollCallPlayer.getOption(IPlayer.Option.DownloadBitrate)}")
            }
        }
        rollCallPlayer.setOnStateChangedListener listenerLabmda@{ newState ->
            XLog.d(TAG, "rollCallPlayer newState : $newState  autoChange :$autoChange visibility :${rollCallTextureView?.visibility} justPlay : $justPlay")
            rollcallPlayStatus = newState
            when (newState) {
                IPlayer.prepared -> {
                    // Starts only on the first prepared after a reset. Later prepared events just
                    // keep the flag set, because the direct-start path below handles those cases.
                    if (!rollCallPlayerPrepared) {
                        XLog.d(TAG, "rollCallPlayer prepared autoChange:$autoChange needPauseAllVideo:$needPauseAllVideo")
                        if (autoChange) {
                            rollCallTextureView?.let { view ->
                                if (checkActivityInFront(view)) {
                                    rollCallPlayer.start()
                                }
                            }
                        }
                    }
                    rollCallPlayerPrepared = true
                }
                IPlayer.started -> {
                    mViewHolder?.dismissPrepareView()
                }
                IPlayer.completion -> {
                    mLiveCourseLiveActionListener?.onRollCallPlayerComplete()
                    // Completion and error clear the flag, so the next source is prepared again
                    // instead of being started directly.
                    rollCallPlayerPrepared = false
                }
                IPlayer.error -> {
                    seekHandler.removeMessages(SEEK_ROLL_CALL_PLAYER)
                    mLiveCourseLiveActionListener?.onRollCallPlayerError(url, LivePlayerErrorInfo())
                    rollCallPlayerPrepared = false
                }
            }
        }

        val model = getPlaySource(vid, url)
        val vodSource = model.vodSource
        val urlSource = model.urlSource

        if (vodSource != null) {
            rollCallPlayer.setDataSource(vodSource)
        } else if (urlSource != null) {
            rollCallPlayer.setDataSource(urlSource)
        }
        // The rewind keeps a player already prepared from resuming at the previous video's
        // position.
        rollCallPlayer.seekTo(0)
        rollCallPlayer.setAutoPlay(autoChange)
        if (rollCallPlayerPrepared) {
            XLog.d(TAG, "rollCallPlayer rollCallPlayerPrepared autoChange:$autoChange needPauseAllVideo:$needPauseAllVideo")
            if (autoChange && !needPauseAllVideo) {
                rollCallTextureView?.let { view ->
                    if (checkActivityInFront(view)) {
                        rollCallPlayer.start()
                    }
                }
            }
        } else {
            rollCallPlayer.prepare()
        }
        changePlayerRecord(SEEK_ROLL_CALL_PLAYER)
    }

    /**
     * Loads an interact video and prepares it with autoplay matching autoChange. State changes go
     * to the action listener and then to the view holder's interact listener. On error, that
     * listener's callback prepares the player again, first seeking back to seekTime when it passes
     * true. Recording type 4 also adds 5 and drops 0 to 3 and 6.
     */
    private suspend fun setInteractVideoResource(vid: String, url: String, autoChange: Boolean, seekTime: Long = 0L) {
        if (autoChange) pauseTeacherVideo()
        XLog.d(TAG, "setInteractVideoResource $vid $url $autoChange  seekTime=$seekTime")
        interactPlayer.setOnPreparedListener { //成功回调
        }
        interactPlayer.setOnInfoListener {
            //onInfo状态回调
            if (it.code == InfoCode.CurrentPosition) {
                currentInteractPosition = it.extraValue
            }
            if (System.currentTimeMillis() % 20 == 0L) {
                XLog.d(TAG_VIDEO_NET, "interactPlayer netSpeech ${interactPlayer.getOption(IPlayer.Option.DownloadBitrate)}")
            }
        }
        interactPlayer.setOnRenderingStartListener {
            XLog.d(TAG, "interactPlayer OnRenderingStart  autoChange:$autoChange  needPauseAllVideo:$needPauseAllVideo")

            mViewHolder?.interactPlayViewListener?.onRenderingStart()
        }
        interactPlayer.setOnStateChangedListener { newState ->
            XLog.d(TAG, "interactPlayer newState : $newState  autoChange :$autoChange")
            when (newState) {
                IPlayer.prepared -> {
                    XLog.d(TAG, "interactPlayer prepared autoChange:$autoChange  needPauseAllVideo:$needPauseAllVideo")
                }
                IPlayer.started -> {
                    mViewHolder?.dismissPrepareView()
                }
                IPlayer.completion -> {
                    // Completion is reported with the vid and url this source was loaded with, and
                    // pending interact seeks are dropped.
                    mLiveCourseLiveActionListener?.onInteractPlayerComplete(vid, url)
                    seekHandler.removeMessages(SEEK_INTERACT_PLAYER)
                }
                IPlayer.error -> {
                    seekHandler.removeMessages(SEEK_INTERACT_PLAYER)
                    mLiveCourseLiveActionListener?.onInteractPlayerError(url, LivePlayerErrorInfo())
                }
            }

            // The holder's listener decides whether to reload. Its boolean answer selects whether
            // the progress is reset to seekTime before prepare().
            mViewHolder?.interactPlayViewListener?.onPlayStateChanged(newState, autoChange) {
                if (newState == IPlayer.error) {
                    if (it) {
                        // 重置进度
                        interactPlayer.seekTo(seekTime)
                    }
                    interactPlayer.setAutoPlay(autoChange)
                    interactPlayer.prepare()
                }
            }
        }

        val model = getPlaySource(vid, url)
        val vodSource = model.vodSource
        val urlSource = model.urlSource

        when {
            vodSource != null -> {
                interactPlayer.setDataSource(vodSource)
            }
            urlSource != null -> {
                interactPlayer.setDataSource(urlSource)
            }
        }
        interactPlayer.setAutoPlay(autoChange)
        interactPlayer.prepare()
        changePlayerRecord(SEEK_INTERACT_PLAYER)
    }

    // Rendering-start callback of the interact player
    private fun onInteractRenderingStart(autoChange: Boolean) {
        // Switches to the interact view on rendering start, but only when autoChange is set and
        // pause-all is off.
        XLog.d(TAG, "interactPlayer OnRenderingStart $autoChange needPauseAllVideo:$needPauseAllVideo")
        if (autoChange && !needPauseAllVideo) {
            changeToInteractVideo()
        }
    }

    // State callback of the interact player
    internal fun onInteractStateChanged(autoChange: Boolean, url: String, seekTime: Long, newState: Int) {
        // Handles interact state codes. On prepared it seeks to seekTime when that is positive,
        // then starts the player when autoChange is set, pause-all is off and the activity is in
        // front. On started it hides the prepare view. Completion and error notify the action
        // listener, and error also drops deferred interact seeks.
        XLog.d(TAG, "interactPlayer newState : $newState $autoChange  ${interactTextureView?.visibility}")
        interactPlayStatus = newState
        when (newState) {
            // prepared
            2 -> {
                if (seekTime > 0L) {
                    interactPlayer.seekTo(seekTime)
                }
                XLog.d(TAG, "interactPlayer Prepared autoChange:$autoChange needPauseAllVideo:$needPauseAllVideo")
                if (autoChange && !needPauseAllVideo) {
                    if (interactTextureView != null && checkActivityInFront(interactTextureView!!)) {
                        interactPlayer.start()
                    }
                }
            }
            // started
            3 -> mViewHolder?.dismissPrepareView()
            // completion
            6 -> mLiveCourseLiveActionListener?.onInteractPlayerComplete("", url)
            // error
            7 -> {
                seekHandler.removeMessages(4)
                mLiveCourseLiveActionListener?.onInteractPlayerError(url)
            }
        }
    }

    suspend fun loadVideoToPrepared(vid: String?, url: String?): Boolean {
        // Loads nothing. On an IO coroutine it resumes true when url is non-empty and false
        // otherwise, and false if the launched block throws.
        return suspendCoroutine<Boolean> { continuation ->
            viewModelScope.launch(
                Dispatchers.IO + CoroutineExceptionHandler { _, _ -> continuation.resume(false) }
            ) {
                continuation.resume(!url.isNullOrEmpty())
            }
        }
    }

    /**
     * Stores the action listener and routes user stream events to it. Each user callback casts the
     * listener to LiveCoursePlaybackActionListener when it fires, so the listener passed here must
     * implement that type. This needs bindPlayerAndView first, and a later bindPlayerAndView
     * builds a new user manager that lacks this state listener.
     */
    fun setLiveCourseLiveActionListener(listener: LiveCourseLiveActionListener) {
        mLiveCourseLiveActionListener = listener
        playbackUserManager.livePlaybackUserStateListener = (object :
            LivePlaybackUserPlayerManager.LivePlaybackUserStateListener {
            override fun onReadyToPlay() {
                XLog.d(TAG, "user onReadyToPlay")
            }

            override fun audioCompletion(url: String) {
                XLog.d(TAG, "userAudioCompletion url $url")
                (mLiveCourseLiveActionListener as LiveCoursePlaybackActionListener).onUserAudioCompletion(url)
            }

            override fun videoCompletion(url: String) {
                XLog.d(TAG, "userVideoCompletion url $url")
                (mLiveCourseLiveActionListener as LiveCoursePlaybackActionListener).onUserVideoCompletion(url)
            }

            // User audio errors are forwarded with an error code of 0.
            override fun audioError(url: String) {
                XLog.d(TAG, "audioError url $url")
                (mLiveCourseLiveActionListener as LiveCoursePlaybackActionListener).onUserAudioError(url, 0)
            }

        })

    }

    /**
     *绑定卡顿监听
     */
    fun bindLagListener(mLiveCoursePlayerLagListener: LiveCoursePlayerLagManager) {
        // The courseware lag listener goes straight to its AliPlayer. The teacher one is kept and
        // driven by TeacherExoPlayer's buffering and ready states. The courseware player must
        // exist by now.
        courseWarePlayer.setOnLoadingStatusListener(mLiveCoursePlayerLagListener.courseWareLagListener)
        teacherLagListener = mLiveCoursePlayerLagListener.teacherPlayerLagListener
    }

    /**
     * 绑定PlayerStatusListener
     */
    fun bindMainPlayerStatusListener(listener: IPlayer.OnStateChangedListener) {
        // Receives the teacher idle, started, paused and completion states, which TeacherExoPlayer
        // maps from ExoPlayer events.
        mMainPlayerStatusListener = listener
    }

    /**
     * 绑定OnRenderingStartListener
     */
    fun bindMainPlayerRenderStartListener(listener: IPlayer.OnRenderingStartListener) {
        this.mMainPlayerRenderingStartListener = listener
    }

    /**
     * Creates and configures the courseware player once, then binds it to the holder's courseware
     * view. That view must be a TextureView or null, otherwise the cast throws.
     */
    private fun createCoursewarePlayer(holder: ILiveCourseViewHolder, context: Context) {
        if (!::courseWarePlayer.isInitialized) {
            createCoursewarePlayer(context)
            LivePlayerHelper.setPlayerConfig(courseWarePlayer, IPlayer.ScaleMode.SCALE_ASPECT_FIT)
        }
        courseWareTextureView = holder.coursewareView as TextureView?
        courseWareTextureView?.apply {
            // Each new SurfaceTexture gets a fresh Surface for the player, and the previous
            // Surface is released first, so only one is held. On destruction the player is
            // detached before its Surface is released. Returning true lets the TextureView release
            // the SurfaceTexture itself.
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    courseWareSurface?.release()
                    courseWareSurface = Surface(surface)
                    courseWarePlayer.setSurface(courseWareSurface)
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {

                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    courseWarePlayer.setSurface(null)
                    courseWareSurface?.release()
                    courseWareSurface = null
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }

            }
        }
    }

    /**
     * Creates the ExoPlayer once and attaches it to the holder's PlayerView. Controls are off and
     * the view is clipped to a 10 dp rounded outline.
     */
    private fun createTeacherPlayer(holder: ILiveCourseViewHolder, context: Context) {
        if (teacherExoPlayer == null) {
            createTeacherPlayer(context)
        }
        teacherExoPlayerView = holder.teacherExoPlayerView
        teacherExoPlayerView?.player = teacherExoPlayer
        teacherExoPlayerView?.useController = false
        teacherExoPlayerView?.outlineProvider =
            TextureViewOutLineProvider(context.resources.getDimensionPixelSize(R.dimen.dp_10))
        teacherExoPlayerView?.clipToOutline = true

    }

    private fun createInteractPlayer(holder: ILiveCourseViewHolder, context: Context) {
        if (!::interactPlayer.isInitialized) {
            createInteractPlayer(context)
            LivePlayerHelper.setPlayerConfig(
                interactPlayer,
                IPlayer.ScaleMode.SCALE_ASPECT_FIT
            )
        }
        // The interact view gets the same rounded clipping, and below, the same surface handling
        // as the courseware view.
        interactTextureView = holder.interactTextureView as TextureView?
        interactTextureView?.outlineProvider =
            TextureViewOutLineProvider(context.resources.getDimensionPixelSize(R.dimen.dp_10))
        interactTextureView?.clipToOutline = true
        interactTextureView?.apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    interactSurface?.release()
                    interactSurface = Surface(surface)
                    interactPlayer.setSurface(interactSurface)
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    interactPlayer.setSurface(null)
                    interactSurface?.release()
                    interactSurface = null
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }

            }
        }
    }

    private fun createTransferPlayer(holder: ILiveCourseViewHolder, context: Context) {
        if (!::transferPlayer.isInitialized) {
            createTransferPlayer(context)
            LivePlayerHelper.setPlayerConfig(
                transferPlayer,
                IPlayer.ScaleMode.SCALE_ASPECT_FIT
            )
            // Looping is set only when the transfer player is first created, so the transfer video
            // plays on repeat.
            transferPlayer.isLoop = true
        }
        // The transfer player draws into the holder's teacherListenView.
        transferTextureView = holder.teacherListenView
        transferTextureView?.outlineProvider =
            TextureViewOutLineProvider(context.resources.getDimensionPixelSize(R.dimen.dp_10))
        transferTextureView?.clipToOutline = true
        transferTextureView?.apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {
                    transferSurface?.release()
                    transferSurface = Surface(surface)
                    transferPlayer.setSurface(transferSurface)
                }

                override fun onSurfaceTextureSizeChanged(
                    surface: SurfaceTexture,
                    width: Int,
                    height: Int
                ) {

                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    transferPlayer.setSurface(null)
                    transferSurface?.release()
                    transferSurface = null
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }

            }
        }
    }

    private fun createRollcallPlayer(
        holder: ILiveCourseViewHolder,context: Context
    ) {
        if (!this::rollCallPlayer.isInitialized) {
            // assigns rollCallPlayer itself
            createRollCallPlayer(context)
            LivePlayerHelper.setPlayerConfig(
                rollCallPlayer,
                IPlayer.ScaleMode.SCALE_ASPECT_FIT
            )
        }

        // The roll call view uses an 8 dp outline and the same surface handling as the other
        // AliPlayer views.
        rollCallTextureView = holder.rollCallView as TextureView?
        rollCallTextureView?.outlineProvider = TextureViewOutLineProvider(context.resources.getDimensionPixelSize(R.dimen.dp_8))
        rollCallTextureView?.clipToOutline = true

        rollCallTextureView?.surfaceTextureListener = object: TextureView.SurfaceTextureListener {

            override fun onSurfaceTextureAvailable(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                rollCallSurface?.release()
                rollCallSurface = Surface(surface)
                rollCallPlayer.setSurface(rollCallSurface)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {

            }

            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                rollCallPlayer.setSurface(null)
                rollCallSurface?.release()
                rollCallSurface = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

            }
        }

    }

    /**
     * 回放专用 - 学生播放器
     */
    private fun createPlaybackPlayer() {
        // Falls back to the application context when no holder activity is stored. It also falls
        // back to a fresh, detached PlayerView when the holder has no user view.
        val context: Context = mViewHolder?.activity ?: AppConfig.application
        if (::playbackUserManager.isInitialized) {
            // Any previous manager is destroyed before it is replaced.
            playbackUserManager.destroy()
        }
        playbackUserManager = LivePlaybackUserPlayerManager(context,viewModelScope)
        playbackUserManager.createAndBindUserVideoPlayer(mViewHolder?.userTextureView ?: PlayerView(context))
    }

    /**
     * Loads one source per entry, in array order, by type: 0 teacher, 1 courseware, 2 roll call, 3
     * transfer, 4 interact, 5 and 6 user. Each loader records its type, so later entries can
     * remove earlier ones from playingPlayerList. Example: [0, 3] gives {0, 1} and then {3}. Ids
     * are passed empty, and seekTime reaches only the user manager.
     */
    override suspend fun start(videoUrls: Array<VideoType>, seekTime: Long, autoPlay: Boolean) {
        XLog.d("LivePlaybackPlayerManager","start videoUrls: ${videoUrls.toList()} seekTime: $seekTime autoPlay:$autoPlay")
        videoUrls.forEach { videoType ->
            when(videoType.type) {
                0 -> setTeacherVideoResource("",videoType.url, autoPlay) //教师视频资源
                1 -> setCoursewareVideoResource("",videoType.url,autoPlay)
                2 -> setRollCallVideoResource("",videoType.url,
                    autoPlay
                ) // 点名视频资源
                3 -> setTransferVideoResource("",videoType.url,autoPlay)
                4 -> setInteractVideoResource("",videoType.url, autoPlay)
                // user videos are handled by the playback user manager
                5,6 -> {
                    playbackUserManager.start(arrayOf(videoType),seekTime,autoPlay)
                    changePlayerRecord(videoType.type)
                }
            }
        }
    }

    /**
     * Resumes every recorded player. Action 1 also switches the visible view for each type in
     * turn, so the type iterated last decides what is shown.
     */
    override fun resume() {
        XLog.d("LivePlaybackPlayerManager","resume")
        doChangePlayerAction(1)
    }

    /**
     * Resumes the given types. Teacher and courseware are marked ready first, so
     * changeToTeacherVideo, reached through changeVideoView, is not held back by readiness.
     */
    override fun resume(vararg videoType: VideoType) {
        XLog.d("LivePlaybackPlayerManager","resume videoUrls${videoType.toList()}")
        videoType.forEach { type ->
            when(type.type) {
                1 -> {
                    isTeacherAndCourseWareAllReady[1] = 1
                    doRealPlayerAction(1,0,courseWarePlayer,null,null,type)
                }
                0 -> {
                    isTeacherAndCourseWareAllReady[0] = 1
                    doRealPlayerAction(1,0,null,teacherExoPlayer,null,type)
                }
                2 -> doRealPlayerAction(1,0,rollCallPlayer,null,null,type)
                3 -> doRealPlayerAction(1,0,transferPlayer,null,null,type)
                4-> doRealPlayerAction(1,0,interactPlayer,null,null,type)
                5,6 ->
                    doRealPlayerAction(1,0,null,null,playbackUserManager,type)
            }
        }
    }

    override fun pause() {
        XLog.d("LivePlaybackPlayerManager","pause")
        doChangePlayerAction(2)
    }

    /**
     * Pauses the given types. For user types the whole array is forwarded to the user manager,
     * which picks its own streams from it.
     */
    override fun pause(vararg videoUrls: VideoType) {
        XLog.d("LivePlaybackPlayerManager","pause videoUrls${videoUrls.toList()}")
        videoUrls.forEach { type ->
            when(type.type) {
                1 -> doRealPlayerAction(2,0,courseWarePlayer,null,null)
                0 -> doRealPlayerAction(2,0,null,teacherExoPlayer,null)
                2 -> doRealPlayerAction(2,0,rollCallPlayer,null,null)
                3 -> doRealPlayerAction(2,0,transferPlayer,null,null)
                4-> doRealPlayerAction(2,0,interactPlayer,null,null)
                5,6 -> doRealPlayerAction(2,0,null,null,playbackUserManager,*videoUrls)
            }
        }
    }

    override fun stop() {
        XLog.d("LivePlaybackPlayerManager","stop")
        doChangePlayerAction(3)
    }

    /**
     * Stops the given types. Roll call, transfer and interact also reset their cached positions to
     * 0, and transfer forgets its stored source so the next load prepares it again.
     */
    override fun stop(vararg videoUrls: VideoType) {
        XLog.d("LivePlaybackPlayerManager","stop videoUrls:${videoUrls.toList()}")
        videoUrls.forEach{ type ->
            when(type.type) {
                1 -> doRealPlayerAction(3,0,courseWarePlayer,null,null)
                0 -> doRealPlayerAction(3,0,null,teacherExoPlayer,null)
                2 -> {
                    currentRollcallPosition = 0L
                    doRealPlayerAction(3,0,rollCallPlayer,null,null)
                }
                3 -> {
                    currentTransferPosition = 0L
                    transferVideoSource = PlaySourceModel()
                    doRealPlayerAction(3,0,transferPlayer,null,null)
                }
                4-> {
                    currentInteractPosition = 0L
                    doRealPlayerAction(3,0,interactPlayer,null,null)
                }
                5,6 -> doRealPlayerAction(3,0,null,null,playbackUserManager ,*videoUrls)
            }
        }
    }

    /**
     * Clears all deferred seeks and releases every recorded player. It then releases roll call,
     * transfer and interact when they were not recorded, so each of those three is released once.
     * Teacher and courseware are released only when recorded. playingPlayerList is left unchanged.
     */
    override fun destroy() {
        seekHandler.removeCallbacksAndMessages(null)
        doChangePlayerAction(4)
        if (!playingPlayerList.contains(2) && ::rollCallPlayer.isInitialized) rollCallPlayer.release()
        if (!playingPlayerList.contains(3) && ::transferPlayer.isInitialized) transferPlayer.release()
        if (!playingPlayerList.contains(4) && ::interactPlayer.isInitialized) interactPlayer.release()
    }

    /**
     * Releases the given types one by one after clearing every deferred seek. A user type destroys
     * the whole user manager.
     */
    override fun destroy(vararg videoUrls: VideoType) {
        seekHandler.removeCallbacksAndMessages(null)
        for (videoType in videoUrls) {
            when (videoType.type) {
                0 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        null,
                        teacherExoPlayer
                    )
                }
                1 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        courseWarePlayer,
                        null
                    )
                }
                2 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        rollCallPlayer,
                        null
                    )
                }
                3 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        transferPlayer,
                        null
                    )
                }
                4 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        interactPlayer,
                        null
                    )
                }
                5, 6 -> {
                    doRealPlayerAction(
                        4,
                        0L,
                        null,
                        null,
                        playbackUserManager
                    )
                }
            }

        }
    }

    /**
     * Seeks every recorded player to the same time, using accurate seeks on the AliPlayers.
     */
    override fun seek(seekTime: Long) {
        XLog.d("LivePlaybackPlayerManager", "seek seekTime:${seekTime}")
        doChangePlayerAction(5, seekTime)

    }

    /**
     * Seeks the given types. Main types first turn off autoplay and clear readiness, so the pair
     * waits for both players before changeToTeacherVideo restarts it. Other types seek at once
     * when prepared (2) or started (3), only log on error (7), and otherwise post a deferred seek
     * through seekHandler. An immediate seek removes any pending deferred seek for the same type.
     */
    override fun seek(videoTypes: Array<VideoType>, seekTime: Long) {
        XLog.d(
            "LivePlaybackPlayerManager",
            "seek seekTime:${seekTime} videoTypes:${videoTypes.toList()}"
        )
        videoTypes.forEach {
            when (it.type) {
                0 -> {
                    teacherExoPlayer?.playWhenReady = false
                    isTeacherAndCourseWareAllReady[0] = 0
                    currentMainVideoPosition = seekTime
                    doRealPlayerAction(
                        5,
                        seekTime,
                        null,
                        teacherExoPlayer
                    )
                }
                1 -> {
                    courseWarePlayer.isAutoPlay = false
                    isTeacherAndCourseWareAllReady[1] = 0
                    currentMainCourseWarePosition = seekTime
                    doRealPlayerAction(
                        5,
                        seekTime,
                        courseWarePlayer,
                        null
                    )
                }
                2 -> {
                    currentRollcallPosition = seekTime
                    when (rollcallPlayStatus) {
                        3, 2 -> {
                            seekHandler.removeMessages(it.type)
                            doRealPlayerAction(
                                5,
                                seekTime,
                                rollCallPlayer,
                                null
                            )
                        }
                        7 -> {
                            XLog.d("LivePlaybackPlayerManager", "rollcallPlayStatus error")
                        }
                        else -> {
                            seekHandler.createAndSendMessage(it.type, seekTime)
                        }
                    }
                }
                3 -> {
                    currentTransferPosition = seekTime
                    when (transferPlayStatus) {
                        3, 2 -> {
                            seekHandler.removeMessages(it.type)
                            doRealPlayerAction(
                                5,
                                seekTime,
                                transferPlayer,
                                null
                            )
                        }
                        7 -> {
                            XLog.d("LivePlaybackPlayerManager", "transferPlayStatus error")
                        }
                        else -> {
                            seekHandler.createAndSendMessage(it.type, seekTime)
                        }
                    }
                }
                4 -> {
                    currentInteractPosition = seekTime
                    when (interactPlayStatus) {
                        3, 2 -> {
                            seekHandler.removeMessages(it.type)
                            doRealPlayerAction(
                                5,
                                seekTime,
                                interactPlayer,
                                null
                            )
                        }

                        7 -> {
                            XLog.d("LivePlaybackPlayerManager", "interactPlayStatus error")
                        }
                        else -> {
                            seekHandler.createAndSendMessage(it.type, seekTime)
                        }
                    }
                }

                5, 6 -> {
                    // User streams use the user manager's status under the same prepared or
                    // started rule, and all given types are forwarded together.
                    when (playbackUserManager.getStatus()) {
                        3, 2 -> {
                            seekHandler.removeMessages(it.type)
                            doRealPlayerAction(
                                5, seekTime,
                                null, null, playbackUserManager, *videoTypes
                            )
                        }
                        else -> {
                            seekHandler.createAndSendMessage(it.type, seekTime)
                        }
                    }
                }
            }
        }
    }

    /**
     * Collapses every player into one status code. It returns 3 when the teacher is playing or any
     * AliPlayer's last state is 3. When the teacher exists and nothing is at 3, it returns 5
     * unless hasSyncMainVideo is set, in which case 3. With no teacher player and nothing at 3, it
     * returns 0.
     */
    override fun getStatus(): Int {
        if (teacherExoPlayer?.isPlaying == true
            || coursewarePlayStatus == 3
            || transferPlayStatus == 3
            || rollcallPlayStatus == 3
            || interactPlayStatus == 3
        ) {
            XLog.d("LivePlaybackPlayerManager", "getStatus PLAY")
            return 3
        } else if (teacherExoPlayer?.isPlaying == false
            && coursewarePlayStatus != 3
            && transferPlayStatus != 3
            && rollcallPlayStatus != 3
            && interactPlayStatus != 3
        ) {
            if ((teacherExoPlayer?.isPlaying != false
                        && coursewarePlayStatus == 3)
                || !hasSyncMainVideo
            ) {
                XLog.d("LivePlaybackPlayerManager", "getStatus STOP")
                return 5
            }
            XLog.d("LivePlaybackPlayerManager", "hasSyncMainVideo:${hasSyncMainVideo}, So started")
            return 3
        } else {
            XLog.d("LivePlaybackPlayerManager", "getStatus IDLE")
            return 0
        }
    }

    /**
     * Returns the position of the recorded players. Each type iterated overwrites the result, so
     * with several types recorded, the one the set yields last wins. Roll call, transfer and
     * interact count only when prepared or started; otherwise 0 is returned at once. An empty set
     * gives 0.
     */
    override fun getCurrentPosition(): Long {
        var currentPosition = 0L
        for (livePlayer in playingPlayerList) {
            when (livePlayer) {
                0 -> {
                    currentPosition = teacherExoPlayer?.currentPosition ?: 0L
                }
                1 -> {
                    currentPosition = currentMainCourseWarePosition
                }
                2 -> {
                    when (rollcallPlayStatus) {
                        2, 3 ->
                            currentPosition = currentRollcallPosition
                        else -> {
                            return 0L
                        }
                    }
                }
                3 -> {
                    when (transferPlayStatus) {
                        2, 3 -> currentPosition =
                            currentTransferPosition
                        else -> {
                            return 0L
                        }
                    }
                }
                4 -> {
                    when (interactPlayStatus) {
                        2, 3 -> currentPosition =
                            currentInteractPosition
                        else -> {
                            return 0L
                        }
                    }
                }
                5, 6 -> {
                    currentPosition = playbackUserManager.getCurrentPosition()
                }
            }
        }
        return currentPosition
    }

    /**
     * Same rules over the given types, except that roll call, transfer and interact also accept
     * status 4. For user types the whole array goes to the user manager.
     */
    override fun getCurrentPosition(vararg videoTypes: VideoType): Long {
        var currentPosition = 0L
        for (videoType in videoTypes) {
            when (videoType.type) {
                0 -> {
                    currentPosition = teacherExoPlayer?.currentPosition ?: 0L
                }
                1 -> {
                    currentPosition = currentMainCourseWarePosition
                }
                2 -> {
                    when (rollcallPlayStatus) {
                        2, 3, 4 ->
                            currentPosition = currentRollcallPosition
                        else -> {
                            return 0L
                        }
                    }
                }
                3 -> {
                    when (transferPlayStatus) {
                        2, 3, 4 -> currentPosition =
                            currentTransferPosition
                        else -> {
                            return 0L
                        }
                    }
                }
                4 -> {
                    when (interactPlayStatus) {
                        2, 3, 4 -> currentPosition =
                            currentInteractPosition
                        else -> {
                            return 0L
                        }
                    }
                }

                5, 6 -> {
                    currentPosition = playbackUserManager.getCurrentPosition(*videoTypes)
                }

            }
        }
        return currentPosition
    }

    override fun getLivePlayerList(): ConcurrentHashSet<Int> {
        return playingPlayerList
    }

    /**
     * Applies one action code to every recorded type, wrapping each in a VideoType so view
     * switching and the user manager know which stream is meant. Teacher and courseware are marked
     * ready whatever the action is. The transfer source is forgotten on every action, so a later
     * setTransferVideoResource always loads again.
     */
    private fun doChangePlayerAction(action: Int, seekTime: Long = 0) {
        for (livePlayer in playingPlayerList) {
            val videoType = VideoType(livePlayer)
            XLog.d(
                "LivePlaybackPlayerManager",
                "doChangePlayerAction action:${action} type:${listOf(videoType)}"
            )
            if (livePlayer == 6 || livePlayer == 5) {
                doRealPlayerAction(
                    action,
                    seekTime,
                    null,
                    null,
                    playbackUserManager,
                    *arrayOf(videoType)
                )
            } else if (livePlayer == 0) {
                isTeacherAndCourseWareAllReady[0] = 1
                doRealPlayerAction(
                    action,
                    seekTime,
                    null,
                    teacherExoPlayer,
                    null,
                    *arrayOf(videoType)
                )
            } else if (livePlayer == 1) {
                isTeacherAndCourseWareAllReady[1] = 1
                doRealPlayerAction(
                    action,
                    seekTime,
                    courseWarePlayer,
                    null,
                    null,
                    *arrayOf(videoType)
                )
            } else if (livePlayer == 4) {
                doRealPlayerAction(
                    action,
                    seekTime,
                    interactPlayer,
                    null,
                    null,
                    *arrayOf(videoType)
                )
            } else if (livePlayer == 3) {
                transferVideoSource = PlaySourceModel()
                doRealPlayerAction(
                    action,
                    seekTime,
                    transferPlayer,
                    null,
                    null,
                    *arrayOf(videoType)
                )
            } else if (livePlayer == 2) {
                doRealPlayerAction(
                    action,
                    seekTime,
                    rollCallPlayer,
                    null,
                    null,
                    *arrayOf(videoType)
                )
            }
        }
    }

    private var mMainPlayerLagListener: IPlayer.OnLoadingStatusListener? = null

    /**
     * Runs one action code on whichever of the AliPlayer, ExoPlayer and manager are non-null: 1
     * start, play or resume and then switch the view, 2 pause, 3 stop, 4 release or destroy, 5
     * seek. Any other code does nothing. The player calls run on the caller's thread.
     */
    private fun doRealPlayerAction(
        action: Int,
        seekTime: Long,
        player: AliPlayer?,
        player2: ExoPlayer?,
        manager: ILivePlayerActionListener? = null,
        vararg videoType: VideoType
    ) {
        XLog.d(
            TAG,
            "doRealPlayerAction action:${action}  seekTime:${seekTime} videoType:${videoType.toList().toString()}"
        )
        XLog.d(
            TAG,
            "player ${player?.hashCode()}  player2 : ${player2?.hashCode()}  manager:${manager?.hashCode()}"
        )
        when (action) {
            1 -> {
                player?.start()
                player2?.play()
                manager?.resume(*videoType)
                // Only the first type decides the view, and a call without types changes none.
                if (videoType.isNotEmpty()) {
                    changeVideoView(videoType[0].type)
                }
            }
            2 -> {
                player?.pause()
                player2?.pause()
                manager?.pause(*videoType)
            }


            3 -> {
                player?.stop()
                player2?.stop()
                manager?.stop(*videoType)
            }

            4 -> {
                player?.release()
                player2?.release()
                manager?.destroy()
            }

            5 -> {
                player?.seekTo(seekTime, IPlayer.SeekMode.Accurate)
                player2?.seekTo(seekTime)
                manager?.seek(arrayOf(*videoType), seekTime)
            }
        }
    }

    /**
     * Maps a resumed type to a view switch. Teacher arms the listener's needToChange and
     * courseware arms mAutoChangeCourseWareVideo, so if changeToTeacherVideo returns early now,
     * the ready callbacks retry it. User types change no view.
     */
    private fun changeVideoView(videoType: Int) {
        XLog.d(TAG, "changeVideoView videoType :$videoType")

        when (videoType) {
            0 -> {

                teacherExoPlayerListener?.setNeedToChange(true)
                changeToTeacherVideo()
            }

            1 -> {
                mAutoChangeCourseWareVideo = true
                changeToTeacherVideo()
            }
            2 -> {
                changeToRollCallVideo()
            }

            3 -> {
                changeToTransferVideo()
            }

            4 -> {
                changeToInteractVideo()
            }

        }
    }

    // 按视频类型记录正在播放的播放器索引
    private fun changePlayerRecord(type: Int) {
        // Keeps playingPlayerList matched to what is shown. Teacher (0) records the pair 0 and 1
        // and drops 2 to 6. Roll call (2) drops every other type, transfer (3) drops 0, 1, 2 and 4
        // but keeps user types, and interact (4) drops 0 to 3 and 6 and adds 5 with 4. Types 5 and
        // 6 only add themselves. Example: {0, 1, 6} after type 3 becomes {3, 6}.
        when (type) {
            0 -> {
                playingPlayerList.remove(2)
                playingPlayerList.remove(3)
                playingPlayerList.remove(4)
                playingPlayerList.remove(6)
                playingPlayerList.remove(5)
                playingPlayerList.add(0)
                playingPlayerList.add(1)
            }

            2 -> {
                playingPlayerList.remove(1)
                playingPlayerList.remove(0)
                playingPlayerList.remove(4)
                playingPlayerList.remove(3)
                playingPlayerList.remove(6)
                playingPlayerList.remove(5)
                playingPlayerList.add(2)
            }
            3 -> {
                playingPlayerList.remove(1)
                playingPlayerList.remove(0)
                playingPlayerList.remove(4)
                playingPlayerList.remove(2)
                playingPlayerList.add(3)


            }
            4 -> {
                playingPlayerList.remove(0)
                playingPlayerList.remove(1)
                playingPlayerList.remove(2)
                playingPlayerList.remove(3)
                playingPlayerList.remove(6)
                playingPlayerList.add(5)
                playingPlayerList.add(4)
            }


            5 -> {
                playingPlayerList.add(5)
            }

            6 -> {
                playingPlayerList.add(6)
            }

        }
    }

    /**
     * The view's context must be a BaseActivity; any other context makes the cast throw.
     */
    private fun checkActivityInFront(view: View): Boolean {
        return (view.context as BaseActivity).activityHasFront
    }

    /**
     * Shows the reason as a long toast and finishes the holder's activity. With no holder, only
     * the toast appears.
     */
    internal fun exitLiveRoom(reason: String) {
        ToastUtils.showLong(reason)
        mViewHolder?.activity?.finish()
    }

    /**
     * Forwards to the current user manager, so it needs bindPlayerAndView first and must be called
     * again after every rebind.
     */
    fun addUserOnStateChangedListener(listener: IPlayer.OnStateChangedListener) {
        playbackUserManager.addUserOnStateChangedListener(listener)
    }

    /**
     * 老师视频 ExoPlayer 的播放回调
     * onRenderedFirstFrame、onPlayerError
     */
    private inner class TeacherExoPlayer : Player.Listener {


        /**
         * Translates teacher ExoPlayer events into the AliPlayer-style callbacks the rest of this
         * class uses. While this flag is true, reaching READY or turning playWhenReady on calls
         * changeToTeacherVideo, so a loaded teacher video takes over the screen once ready.
         */
        private var needToChange = false


        fun setNeedToChange(needToChange: Boolean) {
            XLog.d(TAG, "" + "setNeedToChange ${needToChange}")
            this.needToChange = needToChange
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
            XLog.d(TAG, "onIsLoadingChanged ${isLoading}")

        }

        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            XLog.d(TAG, "teacherExoPlayer onRenderedFirstFrame")
            mMainPlayerRenderingStartListener?.onRenderingStart()
        }

        /**
         * Any teacher playback error ends the session: deferred message 0 is dropped, a toast is
         * shown and the holder's activity finishes.
         */
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            XLog.d(TAG, "onPlayerError error :${error.message} ${error.errorCode}")
            seekHandler.removeMessages(0)
            ToastUtils.showShort("课程连接失败，请重进教室~")
            mViewHolder?.activity?.finish()
        }


        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            XLog.d(TAG, "TEACHER MAIN onPlayerStateChanged playbackState ${playbackState}")
            super.onPlaybackStateChanged(playbackState)
            // IDLE and ENDED are forwarded as AliPlayer idle and completion. BUFFERING and READY
            // drive the lag listener and readiness.
            when (playbackState) {
                //空闲
                Player.STATE_IDLE -> {
                    mMainPlayerStatusListener?.onStateChanged(IPlayer.idle)
                }
                // The first buffering this manager sees is treated as the initial load and is not
                // reported as lag. Every later one opens a lag period that READY closes.
                Player.STATE_BUFFERING -> {
                    if (isMainTeacherVideoFirstBurffer) {
                        isMainTeacherVideoFirstBurffer = false
                    } else {
                        teacherLagListener?.onLoadingBegin()
                    }
                }
                Player.STATE_READY -> {
                    XLog.d(
                        TAG,
                        "Player.STATE_READY playWhenReady ${teacherExoPlayer?.playWhenReady}" +
                            " isTeacherAndCourseWareAllReady ${isTeacherAndCourseWareAllReady[0]} ${isTeacherAndCourseWareAllReady[1]}" +
                            "  needToChange:${needToChange}"
                    )
                    // READY marks the teacher as ready, then tries the switch.
                    // changeToTeacherVideo still waits while the courseware flag is 0.
                    isTeacherAndCourseWareAllReady[0] = 1
                    if (needToChange) {
                        changeToTeacherVideo()
                    }
                    teacherLagListener?.onLoadingEnd()
                }
                Player.STATE_ENDED -> {
                    mMainPlayerStatusListener?.onStateChanged(IPlayer.completion)
                }
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            XLog.d(
                TAG,
                "onPlayWhenReadyChanged playWhenReady:" + playWhenReady + " reason:" + reason +  " " + getMainVideoPosition()
            )
            // Turning playWhenReady on also marks the teacher ready and may switch to it.
            // Listeners receive started or paused from this flag alone, whether or not frames are
            // actually playing.
            if (playWhenReady) {
                isTeacherAndCourseWareAllReady[0] = 1
                if (needToChange) {
                    changeToTeacherVideo()
                }
                mMainPlayerStatusListener?.onStateChanged(IPlayer.started)
            } else {
                mMainPlayerStatusListener?.onStateChanged(IPlayer.paused)
            }
        }
    }
}
