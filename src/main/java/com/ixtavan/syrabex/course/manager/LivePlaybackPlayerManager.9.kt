package com.ixtavan.syrabex.course.manager

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.aliyun.player.AliPlayer
import com.aliyun.player.IPlayer
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.interfaces.ILivePlayerActionListener
import com.ixtavan.syrabex.course.question.interfaces.VideoType
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.blankj.utilcode.util.ToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.eclipse.jetty.util.ConcurrentHashSet

class LivePlaybackPlayerManager : ILivePlayerActionListener {


    companion object {
        private const val TAG = "LivePlaybackPlayerManager"
        private const val SEEK_TIME_KEY = "seek_time"

    }


    //0位老师 1位课件是否加载完成的标志
    private var isTeacherAndCourseWareAllReady: Array<Int> = arrayOf(0, 0)


    //老师视频首次缓冲不触发卡顿回调
    internal var isMainTeacherVideoFirstBurffer: Boolean = false

    //标志自动切换
    private var mAutoChangeCourseWareVideo = false
    private lateinit var playbackUserManager: LivePlaybackUserPlayerManager

    private val seekHandler: SeekHandler

    private val playingPlayerList: ConcurrentHashSet<Int>

    internal var teacherExoPlayer: ExoPlayer? = null

    private var mViewHolder: ILiveCourseViewHolder? = null

    /**
     * 老师视频 ExoPlayer 的播放监听
     */
    private var teacherExoPlayerListener: TeacherExoPlayer? = null

    private var mMainPlayerRenderingStartListener: IPlayer.OnRenderingStartListener? = null

    private var mMainPlayerLagListener: IPlayer.OnLoadingStatusListener? = null
    private var teacherLagListener: IPlayer.OnLoadingStatusListener? = null

    private var mMainPlayerStatusListener: IPlayer.OnStateChangedListener? = null

    /**
     * SupervisorJob keeps a failed seek coroutine from cancelling its siblings or the scope.
     */
    private val viewModelScope: CoroutineScope = CoroutineScope(
        SupervisorJob() + Dispatchers.Default
    )

    private fun doRealPlayerAction(
        action: Int,
        seekTime: Long,
        player: AliPlayer?,
        player2: ExoPlayer?,
        manager: ILivePlayerActionListener?,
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
        // Action codes: 1 start, 2 pause, 3 stop, 4 release, 5 seek. Each one applies to whichever
        // of the AliPlayer, ExoPlayer and manager is non-null. Any other code does nothing.
        when (action) {
            1 -> {
                player?.start()
                player2?.play()
                manager?.resume(*videoType)
                // Only the first video type picks the visible view. An empty vararg starts the
                // players but leaves the view as it is.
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
                // Both players seek to the same position. AliPlayer uses Accurate mode, so it
                // seeks to the exact time rather than the nearest keyframe.
                manager?.seek(*videoType, vod_seek = seekTime)
            }
        }
    }


    private fun changeVideoView(videoType: Int) {
        XLog.d(TAG, "changeVideoView videoType :$videoType")

        when (videoType) {
            0 -> {

                // needToChange stays set, so every later READY or playWhenReady=true switches back
                // to the teacher view again.
                teacherExoPlayerListener?.setNeedToChange(true)
                changeToTeacherVideo()
            }

            1 -> {
                // Courseware type 1 marks the change as automatic but shows the same teacher view
                // as type 0.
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
        // Type 0 keeps players 0 and 1 together. Type 3 leaves 5 and 6 in the set. Types 5 and 6
        // only add, so they can coexist with anything. Adding an existing index does nothing.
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


    private fun checkActivityInFront(view: View): Boolean {
        // Throws ClassCastException if the view's context is not a BaseActivity.
        return (view.context as BaseActivity).activityHasFront
    }


    internal fun exitLiveRoom(reason: String) {
        // The toast is always shown. The screen closes only if the view holder and its activity
        // are present.
        ToastUtils.showLong(reason)
        mViewHolder?.activity?.finish()
    }

    fun addUserOnStateChangedListener(listener: IPlayer.OnStateChangedListener) {
        playbackUserManager.addUserOnStateChangedListener(listener)
    }

    inner class SeekHandler : Handler(Looper.getMainLooper()) {

        /**
         * Sends through the outer seekHandler, so `what` carries the type. onPlayerError relies on
         * this when it drops pending type-0 messages.
         */
        fun createAndSendMessage(type: Int, seekTime: Long) {
            val message = Message.obtain()
            message.what = type
            message.data.putLong(SEEK_TIME_KEY, seekTime)
            seekHandler.sendMessage(message)
        }

        override fun handleMessage(msg: Message) {
            var type = msg.what
            var seekTime = msg.data.getLong(SEEK_TIME_KEY)
            super.handleMessage(msg)
            // what and seekTime are copied into locals before the launch. The Message is recycled
            // once handleMessage returns, so the coroutine must not read msg.
            viewModelScope.launch(Dispatchers.IO) {
                handleSeekMessage(seekTime, type)
            }

        }
    }


    /**
     * 老师视频 ExoPlayer 的播放回调
     * onRenderedFirstFrame、onPlayerError
     */
    private inner class TeacherExoPlayer : Player.Listener {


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

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            XLog.d(TAG, "onPlayerError error :${error.message} ${error.errorCode}")
            // Pending type-0 messages are cleared before finishing, so no queued work runs against
            // a closing screen.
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
            when (playbackState) {
                //空闲
                Player.STATE_IDLE -> {
                    mMainPlayerStatusListener?.onStateChanged(IPlayer.idle)
                }
                Player.STATE_BUFFERING -> {
                    // The first buffering after start is consumed silently and the flag is
                    // cleared. Every later buffering reports a lag start.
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
                    // Index 0 marks the teacher side ready. Both READY and playWhenReady=true set
                    // it, whichever comes first.
                    isTeacherAndCourseWareAllReady[0] = 1
                    if (needToChange) {
                        changeToTeacherVideo()
                    }
                    // onLoadingEnd is sent on every READY, including the first one, when no
                    // onLoadingBegin was reported.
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
