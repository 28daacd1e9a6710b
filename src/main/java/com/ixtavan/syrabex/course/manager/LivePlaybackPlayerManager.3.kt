package com.ixtavan.syrabex.course.manager

import android.view.TextureView
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.aliyun.player.AliPlayer
import com.aliyun.player.IPlayer
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILivePlayerActionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Switches between the teacher, courseware, interaction and roll-call playback views,
// starts, stops and seeks the players, and reports playback positions.
class LivePlaybackPlayerManager : ILivePlayerActionListener {
    private val TAG = "LivePlaybackPlayerManager"

    // 播放器
    internal var teacherExoPlayer: ExoPlayer? = null // 老师流
    private var teacherExoPlayerView: PlayerView? = null // 老师流视频控件
    private var teacherExoPlayerListener: TeacherExoPlayer? = null

    /**
     * These lateinit players must be assigned before any method touches them, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var courseWarePlayer: AliPlayer // 课件流
    private lateinit var interactPlayer: AliPlayer // 仅答题页面使用
    internal var needPauseAllVideo = false  // 答题卡页面离开时,需暂停全部视频

    // 外部调入控件
    private var courseWareTextureView: TextureView? = null // 课件textureview
    private var interactTextureView: TextureView? = null // 答题流textureview

    // 上课必要流
    private lateinit var transferPlayer: AliPlayer // 转接流
    private lateinit var rollCallPlayer: AliPlayer // 点名流
    private var transferTextureView: TextureView? = null // 转接流textureview
    private var rollCallTextureView: TextureView? = null // 点名流textureview
    private var rollCallPlayerPrepared = false // 点名预加载标记
    private var mAutoChangeCourseWareVideo = false // 是否自动切换老师视频和课件
    private val viewModelScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private var currentMainVideoPosition: Long = 0

    private var changeToAiStream = false
    private var currentMainCourseWarePosition: Long = 0

    /**
     * 进入题卡
     */
    fun changeToInteractVideo() {
        needPauseAllVideo = false
        // The stack trace is logged to record which caller triggered the switch.
        XLog.d("LivePlaybackPlayerManager", "changeToInteractVideo ${Throwable().stackTraceToString()}")
        viewModelScope.launch(Dispatchers.Main) {
            changeToAiStream = false
            interactTextureView?.setVisibility(View.VISIBLE)
            // The transfer stream is rewound so that it starts from the beginning the next time it
            // is shown.
            transferPlayer.seekTo(0)
            transferPlayer.pause()
            transferTextureView?.setVisibility(View.GONE)
            rollCallPlayer.pause()
            rollCallTextureView?.setVisibility(View.GONE)
            teacherExoPlayerView?.visibility = View.INVISIBLE
            mAutoChangeCourseWareVideo = false
            teacherExoPlayerListener?.setNeedToChange(false)
            // Both players are moved to the teacher's current position before pausing, so
            // returning to the lecture resumes both in step.
            teacherExoPlayer?.seekTo(getMainVideoPosition())
            courseWarePlayer.seekTo(getMainVideoPosition())
            pauseTeacherVideo()
            // Clearing this flag makes the roll-call stream be prepared again before its next use.
            rollCallPlayerPrepared = false
        }
    }

    /**
     * 回到讲课页面
     */
    private fun changeToAIStreamVideo() {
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
        courseWareTextureView?.let {
            // Playback starts only when a courseware view is set and checkActivityInFront passes
            // for it.
            if (checkActivityInFront(it)) {
                courseWarePlayer.start()
            }
        }
    }

    /**
     * 播放老师流
     */
    fun playTeacherVideo() {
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
        XLog.d(TAG, "setMainPlayerAutoPlay $auto")
        teacherExoPlayer?.playWhenReady = auto
        courseWarePlayer.autoPlay = auto
    }

    /**
     * 两个流都需要seek到对应位置
     */
    suspend fun seekToPositionMainVideo(position: Long) {
        XLog.d(TAG, "seekToPositionMainVideo $position")
        // Autoplay is turned off before seeking so that neither player starts by itself after the
        // seek completes.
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
        // This seek runs later on the main dispatcher, but currentMainVideoPosition is already
        // updated, so readers may see the new target before the teacher player moves.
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
        // Only the teacher stream is checked. The courseware player's state is ignored.
        return teacherExoPlayer?.isPlaying ?: false
    }


    /**
     * Returns the last seek target, not the live courseware playback position.
     */
    fun getMainCourseWareVideoPosition(): Long {
        return currentMainCourseWarePosition
    }

    /**
     * Returns 0 when there is no teacher player. ExoPlayer reports C.TIME_UNSET while the duration
     * is still unknown.
     */
    fun getMainVideoDuration(): Long {
        return teacherExoPlayer?.duration ?: 0
    }

    override fun getMainVideoPosition(): Long {
        return teacherExoPlayer?.currentPosition ?: 0
    }
}
