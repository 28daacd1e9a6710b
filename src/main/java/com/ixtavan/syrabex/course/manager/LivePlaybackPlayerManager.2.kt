package com.ixtavan.syrabex.course.manager

import android.view.TextureView
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.aliyun.player.AliPlayer
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILivePlayerActionListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LivePlaybackPlayerManager : ILivePlayerActionListener {
    private lateinit var courseWarePlayer: AliPlayer
    private lateinit var interactPlayer: AliPlayer

    private var interactTextureView: TextureView? = null
    @Volatile private var cancelSyncMainVideo = false //主视频状态，取消视频同步
    /**
     * Index 0 is the teacher video and index 1 the courseware. Both must be 1 before
     * changeToTeacherVideo does anything.
     */
    private var isTeacherAndCourseWareAllReady = arrayOf(0, 0)

    private var changeToAiStream = false
    private var coursewarePlayStartTime = 0L
    private var mAutoChangeCourseWareVideo = false
    private var needPauseAllVideo = false
    private lateinit var playbackUserManager: LivePlaybackUserPlayerManager
    private lateinit var rollCallPlayer: AliPlayer
    private var rollCallPlayerPrepared = false
    private var rollCallTextureView: TextureView? = null
    private var teacherExoPlayer: ExoPlayer? = null
    private var teacherExoPlayerListener: TeacherExoPlayer? = null
    private var teacherExoPlayerView: PlayerView? = null
    private var teacherPlayStartTime = 0L
    private lateinit var transferPlayer: AliPlayer
    private var transferTextureView: TextureView? = null
    private val viewModelScope: CoroutineScope
    private val seekHandler: SeekHandler

    public fun changeToTeacherVideo() {
        XLog.d("LivePlaybackPlayerManager", "changeToTeacherVideo t:${isTeacherAndCourseWareAllReady[0]} c:${isTeacherAndCourseWareAllReady[1]}  ${Throwable().stackTraceToString()}")
        changeToAiStream = false
        needPauseAllVideo = false
        // changeToAiStream and needPauseAllVideo are already cleared even when this returns early.
        if (isTeacherAndCourseWareAllReady[0] < 1 || isTeacherAndCourseWareAllReady[1] < 1) {
            XLog.d("LivePlaybackPlayerManager", "没有全部加载完成 ${isTeacherAndCourseWareAllReady[0]} ${isTeacherAndCourseWareAllReady[1]} ")
            return
        } else {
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
                    // When the activity is not in front, the other players stay paused and the
                    // main videos are not restarted.
                    if (checkActivityInFront(this)) {
                        val teacherVideoPosition = getMainVideoPosition()
                        val coursewareVideoPosition = getMainCourseWareVideoPosition()
                        val offset = teacherVideoPosition - coursewareVideoPosition
                        val isTeacherVideoFinish = (teacherExoPlayer?.duration
                                ?: 0L) - teacherVideoPosition < 5000L
                        // The courseware player is only checked when the teacher video is not near its end
                        val isFinish = isTeacherVideoFinish ||
                            courseWarePlayer.duration - coursewareVideoPosition < 5000L
                        XLog.d(
                            "LivePlaybackPlayerManager",
                            "changeToTeacherVideo start all main video $teacherVideoPosition  $coursewareVideoPosition offset${offset}  isFinish:$isFinish"
                        )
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
                                // Within 5000 ms of either end, the players are only seeked and
                                // stay paused.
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

    public fun readyCourseWareAndTeacherVideo(){
        isTeacherAndCourseWareAllReady[0] = 1
        isTeacherAndCourseWareAllReady[1] = 1
    }

    public fun resetCourseWareAndTeacherVideo(){
        isTeacherAndCourseWareAllReady[0] = 0
        isTeacherAndCourseWareAllReady[1] = 0
    }
    public fun pauseTeacherVideo() {
        XLog.d("LivePlaybackPlayerManager", "pauseTeacherVideo")
        viewModelScope.launch(Dispatchers.Main) {
            // playWhenReady is cleared as well as pausing, so the ExoPlayer does not start again
            // once it becomes ready.
            teacherExoPlayer?.also { it.playWhenReady = false }?.pause()
            courseWarePlayer.pause()
            // This cancels any restart still pending from changeToTeacherVideo.
            cancelSyncMainVideo = true
        }
    }

    public suspend fun pauseAllVideo() {
        XLog.d("LivePlaybackPlayerManager", "pauseAllVideo")
        needPauseAllVideo = true
        // pauseTeacherVideo only launches a Main coroutine. The teacher and courseware players may
        // therefore pause after the three players below.
        pauseTeacherVideo()
        interactPlayer.pause()
        transferPlayer.pause()
        rollCallPlayer.pause()
    }

    public fun onActivityResume(autoPlay: Boolean) {
        // Cleared even when autoPlay is false.
        needPauseAllVideo = false
        if (autoPlay) {
            playbackUserManager.onActivityResume()
            resume()
        }
    }

    public fun onActivityPause() {
        playbackUserManager.onActivityPause()
        pause()
    }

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
            // INVISIBLE keeps the view's layout space, unlike the GONE used for the other views.
            teacherExoPlayerView?.visibility = View.INVISIBLE
            teacherExoPlayerListener?.setNeedToChange(false)
            mAutoChangeCourseWareVideo = false
            // Both players seek to the teacher position, unlike changeToTeacherVideo, which keeps
            // their offset.
            teacherExoPlayer?.seekTo(getMainVideoPosition())
            courseWarePlayer.seekTo(getMainVideoPosition())
            // The pause runs in its own coroutine, after these seeks. It also cancels a pending
            // teacher restart.
            pauseTeacherVideo()
            rollCallPlayerPrepared = false
        }
    }

    public fun changeToRollCallVideo() {
        needPauseAllVideo = false
        XLog.d("LivePlaybackPlayerManager", "changeToRollCallVideo ${Throwable().stackTraceToString()}")
        viewModelScope.launch(Dispatchers.Main) {
            rollCallTextureView?.visibility = View.VISIBLE
            changeToAiStream = false
            transferTextureView?.visibility = View.GONE
            // The transfer video is reset to its start each time roll call is shown.
            transferPlayer.seekTo(0)
            transferPlayer.pause()
            interactPlayer.pause()
            interactTextureView?.visibility = View.GONE
            teacherExoPlayerView?.visibility = View.INVISIBLE
            teacherExoPlayerListener?.setNeedToChange(false)
            mAutoChangeCourseWareVideo = false
            // Seeks both players 100 ms past the current main video position before pausing them.
            teacherExoPlayer?.seekTo(getMainVideoPosition() + 100)
            courseWarePlayer.seekTo(getMainVideoPosition() + 100)
            pauseTeacherVideo()
        }
    }

}
