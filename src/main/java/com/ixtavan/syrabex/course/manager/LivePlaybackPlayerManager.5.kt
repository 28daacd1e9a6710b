package com.ixtavan.syrabex.course.manager

import android.view.TextureView
import com.aliyun.player.AliPlayer
import com.aliyun.player.IPlayer
import com.aliyun.player.bean.InfoCode
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.player.LivePlayerErrorInfo
import com.ixtavan.syrabex.course.question.interfaces.ILivePlayerActionListener
import com.ixtavan.syrabex.course.ui.living.ILiveCourseViewHolder
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener

class LivePlaybackPlayerManager : ILivePlayerActionListener {

    companion object {
        private const val TAG = "LivePlaybackPlayerManager"
        private const val TAG_VIDEO_NET = "VIDEO_NET"
        /**
         * Player ids, also used as message codes on seekHandler, so each player's pending seeks
         * can be removed alone.
         */
        private const val SEEK_ROLL_CALL_PLAYER = 2
        private const val SEEK_TRANSFER_PLAYER = 3
        private const val SEEK_INTERACT_PLAYER = 4
    }

    // 提词器播放器
    private lateinit var transferPlayer: AliPlayer

    // 点名播放器
    private lateinit var rollCallPlayer: AliPlayer

    // 互动听写播放器
    private lateinit var interactPlayer: AliPlayer

    // 提词器播放器是否prepare
    private var transferPlayerPrepared = false

    // 点名播放器是否prepare
    private var rollCallPlayerPrepared = false

    // 提词器渲染View
    private var transferTextureView: TextureView? = null

    // 点名渲染View
    private var rollCallTextureView: TextureView? = null

    private var mViewHolder: ILiveCourseViewHolder? = null
    private var mLiveCourseLiveActionListener: LiveCourseLiveActionListener? = null

    // transfer播放状态
    private var transferPlayStatus: Int = 1

    // rollcall播放状态
    private var rollcallPlayStatus: Int = 1

    /**
     * 当前点名视频的播放时间
     */
    private var currentRollcallPosition = 0L

    /**
     * 当前听写讲解视频的播放时间
     */
    private var currentInteractPosition = 0L

    private val seekHandler = SeekHandler()

    // 是否需要pause所有的视频
    internal var needPauseAllVideo = false

    private fun setTransferVideoResource(autoChange: Boolean, justPlay: Boolean) {
        transferPlayer.setOnRenderingStartListener {
            XLog.d(TAG, "transferPlayer OnRenderingStart  autoChange:$autoChange  needPauseAllVideo:$needPauseAllVideo")
            if (autoChange && !needPauseAllVideo) {
                changeToTransferVideo()
            }
        }
        // Each call replaces the listener, so autoChange and justPlay are those of the latest
        // call.
        transferPlayer.setOnStateChangedListener listenerLabmda@ { newState ->
            XLog.d(TAG, "transferPlayer newState : $newState  autoChange :$autoChange visibility :${transferTextureView?.visibility} justPlay : $justPlay")
            transferPlayStatus = newState
            when (newState) {
                IPlayer.prepared -> {
                    transferPlayerPrepared = true
                    XLog.d(TAG, "transferPlayer Prepared autoChange:$autoChange needPauseAllVideo:$needPauseAllVideo")

                    if (autoChange && !needPauseAllVideo) {
                        // Without a render view the player stays prepared but is not started.
                        val view = transferTextureView ?: return@listenerLabmda
                        // Starts only while the activity is in front, so a background prepare does
                        // not play sound.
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
                    // Drops queued seek messages so none reaches a player that has just failed.
                    seekHandler.removeMessages(SEEK_TRANSFER_PLAYER)
                    mLiveCourseLiveActionListener?.onTransferPlayerError()
                }
            }
        }
    }

    suspend fun setRollCallVideoResource(vid: String, url: String, autoChange: Boolean, justPlay: Boolean = false) {
        XLog.d(TAG, "setRollCallVideoResource -> rollCallPlayerPrepared=$rollCallPlayerPrepared")
        // The teacher video is paused before the roll-call clip takes over.
        if (autoChange) pauseTeacherVideo()
        rollCallPlayer.setOnRenderingStartListener {
            XLog.d(TAG, "rollCallPlayer OnRenderingStart autoChange:$autoChange needPauseAllVideo:$needPauseAllVideo")
            if (autoChange && !needPauseAllVideo) changeToRollCallVideo()
        }
        rollCallPlayer.setOnInfoListener {
            if (it.code == InfoCode.CurrentPosition) {
                // Kept so playback can resume from the last reported roll-call position.
                currentRollcallPosition = it.extraValue
            }
            // Samples the bitrate log by wall clock: it fires only when the millisecond timestamp
            // is a multiple of 20, so roughly one info callback in twenty is logged, not a fixed
            // interval.
            if (System.currentTimeMillis() % 20 == 0L) {
                XLog.d(TAG_VIDEO_NET, "rollCallPlayer netSpeech ${rollCallPlayer.getOption(IPlayer.Option.DownloadBitrate)}")
            }
        }
        rollCallPlayer.setOnStateChangedListener listenerLabmda@{ newState ->
            XLog.d(TAG, "rollCallPlayer newState : $newState  autoChange :$autoChange visibility :${rollCallTextureView?.visibility} justPlay : $justPlay")
            rollcallPlayStatus = newState
            when (newState) {
                IPlayer.prepared -> {
                    // Auto-start happens only on the first prepared event after a prepare; the
                    // flag is cleared on completion and error so the next resource is prepared and
                    // started again.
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
                    rollCallPlayerPrepared = false
                }
                IPlayer.error -> {
                    seekHandler.removeMessages(SEEK_ROLL_CALL_PLAYER)
                    mLiveCourseLiveActionListener?.onRollCallPlayerError(url, LivePlayerErrorInfo())
                    rollCallPlayerPrepared = false
                }
            }
        }

        // A VOD source takes precedence over a URL source when both are present.
        val model = getPlaySource(vid, url)
        val vodSource = model.vodSource
        val urlSource = model.urlSource

        if (vodSource != null) {
            rollCallPlayer.setDataSource(vodSource)
        } else if (urlSource != null) {
            rollCallPlayer.setDataSource(urlSource)
        }
        // Rewinds to the beginning so a reused player does not resume from the end of the previous
        // clip.
        rollCallPlayer.seekTo(0)
        rollCallPlayer.setAutoPlay(autoChange)
        // A player that is still prepared is started directly; otherwise prepare() runs and the
        // prepared callback above decides whether to start.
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
        // Records roll call as the active player, keyed by the same id used for its seek messages.
        changePlayerRecord(SEEK_ROLL_CALL_PLAYER)
    }

    private suspend fun setInteractVideoResource(vid: String, url: String, autoChange: Boolean, seekTime: Long = 0L) {
        // The teacher video is paused before the dictation clip takes over.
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
                    mLiveCourseLiveActionListener?.onInteractPlayerCompletion()
                    // Pending seeks are dropped once the clip has finished.
                    seekHandler.removeMessages(SEEK_INTERACT_PLAYER)
                }
                IPlayer.error -> {
                    seekHandler.removeMessages(SEEK_INTERACT_PLAYER)
                    mLiveCourseLiveActionListener?.onInteractPlayerError(url, LivePlayerErrorInfo())
                }
            }

            // The view decides whether to retry after an error; a true answer rewinds to seekTime
            // before preparing again.
            mViewHolder?.interactPlayViewListener?.onPlayStateChanged(newState, autoChange) {
                if (newState == IPlayer.error) {
                    if (it) {
                        // 重置进度
                        interactPlayer.seekTo(seekTime)
                    }
                    transferPlayer.setAutoPlay(autoChange)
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
        transferPlayer.setAutoPlay(autoChange)
        interactPlayer.prepare()
        // Records the dictation player as active.
        changePlayerRecord(SEEK_INTERACT_PLAYER)
    }
}
