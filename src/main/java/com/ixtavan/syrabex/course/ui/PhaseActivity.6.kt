package com.ixtavan.syrabex.course.ui

import android.os.Handler
import android.os.Looper
import androidx.core.view.isVisible
import com.aliyun.player.IPlayer
import com.aliyun.player.alivcplayerexpand.view.control.ControlView
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView
import com.aliyun.player.aliyunplayerbase.view.tipsview.TipsView
import com.aliyun.player.nativeclass.TrackInfo
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.ICourseStat
import com.ixtavan.syrabex.course.data.Session
import com.ixtavan.syrabex.course.databinding.ActivityPhaseBinding
import com.ixtavan.syrabex.course.question.action.WebViewBridgeListener
import com.ixtavan.syrabex.course.question.interfaces.IPermissionAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionCocosAction
import com.ixtavan.syrabex.course.question.interfaces.IQuestionVideoAction
import com.ixtavan.syrabex.course.question.interfaces.ISessionAction
import com.ixtavan.syrabex.course.question.interfaces.QuestionListener
import com.ixtavan.syrabex.course.vm.PhaseViewModel
import com.ixtavan.syrabex.course.vm.PlayStateInfo
import java.util.Collections

class PhaseActivity : BaseActivity(), IPermissionAction, ISessionAction, QuestionListener, IQuestionVideoAction, IQuestionCocosAction, WebViewBridgeListener, ICourseStat {

    lateinit var phaseBinding: ActivityPhaseBinding
    lateinit var phaseViewModel: PhaseViewModel
    var poemPlayer: AliyunVodPlayerView? = null
    var currentSession = Session()

    private var videoUrl = ""
    private var sessionVideoVodId = ""

    //是否开始切换至最清晰
    private var isStartChangeHighestDefinition = true

    /**
     * Bound to the main looper, so the delayed lag check runs on the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    private var netWorkLagRunnable: Runnable? = null

    private var onSeekListener: ControlView.OnSeekListener? = null

    private fun addTipListenerForPlay(player: AliyunVodPlayerView?) {
        XLog.d(TAG, "addTipListenerForPlay  poemPlayer = ${player?.hashCode()}")
        //返回键按钮的点击事件
        player?.setOnBackClickListener {
            showExitDialog()
        }
        player?.setOnInfoListener(IPlayer.OnInfoListener {
            // Logs only when the current millisecond is a multiple of 20, roughly one in twenty
            // info callbacks, to keep the log small.
            if (System.currentTimeMillis() % 20 == 0L) {
                XLog.d(TAG, "poemPlayer onInfo : ${it.extraValue}  ${it.extraMsg}")
                val netSpeech = player.renderView?.aliPlayer?.getOption(IPlayer.Option.DownloadBitrate)
                XLog.d(TAG, "session poemPlayer netSpeech $netSpeech")

            }
        })
        player?.setOnFirstFrameStartListener {
            XLog.d(TAG, "OnFirstFrameStart ")
        }
        player?.setOnCompletionListener {
            XLog.d(TAG, "新状态：onCompletion old sessionID : ${phaseViewModel.playState.value?.sessionId}  new sessionId : ${phaseViewModel.currentQuestionState.value?.currentSession?.sessionId}")
            //视频播放结束，需要停止网络监控
            cancelPlayerDetectorReport()
            //新老sessionId不一致时不处理，一致时才上报播放完成状态
            if (phaseViewModel.playState.value?.sessionId != phaseViewModel.currentQuestionState.value?.currentSession?.sessionId) return@setOnCompletionListener

            // Repeats the previous state's vid, URL and session id so observers can match the
            // completion to the video that was playing.
            phaseViewModel.playState.postValue(PlayStateInfo(IPlayer.completion, phaseViewModel.playState.value?.playVoth
                    ?: "", phaseViewModel.playState.value?.playUrl
                    ?: "", phaseViewModel.playState.value?.sessionId ?: 0))
        }
        player?.setOnPlayStateChangedListener { playerState: Int ->
            //视频状态切换回调
            XLog.d(TAG, "新状态：$playerState  old sessionID : ${phaseViewModel.playState.value?.sessionId}  new sessionId : ${phaseViewModel.currentQuestionState.value?.currentSession?.sessionId}")
            when (playerState) {
                //正在播放
                IPlayer.started -> {
                    XLog.d(TAG, "poemPlayer VISIBLE 4")
                    XLog.d(TAG, "poemPlayer started -> duration = ${player.duration}")
                    phaseBinding.playerCoverView.isVisible = false
                    player.isVisible = true
                    //切换清晰度
                    changeHighestDefinition()
                    checkPlayerFinish()

                }
                //准备完成
                IPlayer.prepared -> {
                    player.isVisible = true
                    // Only the prepared state takes the session id from the current question;
                    // every other state carries the previous one forward.
                    phaseViewModel.playState.postValue(PlayStateInfo(playerState, sessionVideoVodId, videoUrl, phaseViewModel.currentQuestionState.value?.currentSession?.sessionId
                            ?: 0))
                }
                // Completion itself is posted by the completion listener after the session check,
                // not here.
                IPlayer.completion -> {
                    isFirstChangeDefinition = true
                    isStartChangeHighestDefinition = true
                }
                else -> {
                    // Empty strings and 0 stand in when no state has been posted yet.
                    phaseViewModel.playState.postValue(PlayStateInfo(playerState, phaseViewModel.playState.value?.playVoth
                            ?: "", phaseViewModel.playState.value?.playUrl
                            ?: "", phaseViewModel.playState.value?.sessionId ?: 0))
                }
            }
            XLog.d(TAG, "onPlayerStateChanged: ${phaseViewModel.playState.value}")
        }
        //监听缓冲，缓冲中该事件将会执行。
        player?.setOnLoadingStatusListener(object : IPlayer.OnLoadingStatusListener {
            //缓冲结束后，缓冲结束事件将会执行
            override fun onLoadingEnd() {
                XLog.d(TAG, "onLoadingEnd")
                player.isVisible=true
                mainHandler.removeCallbacks(netWorkLagRunnable)
            }

            //缓冲开始，延迟检测网络卡顿
            override fun onLoadingBegin() {
                XLog.d(TAG, "onLoadingBegin")
                // The lag runnable fires only if buffering lasts 5000 ms; onLoadingEnd removes it
                // first for shorter stalls.
                mainHandler.postDelayed(netWorkLagRunnable, 5000)
            }

            override fun onLoadingProgress(p0: Int, p1: Float) {
                XLog.d(TAG, "onLoadingProgress---p0:" + p0 + " +    p1:" + p1)
            }

        })
        player?.setOnErrorListener { errorInfo ->
            //视频播放错误
            XLog.d(TAG, "onError ${errorInfo?.msg} ${errorInfo?.code}")

        }

        //tip的弹出框按钮点击事件
        player?.setOnTipClickListener(object : TipsView.OnTipClickListener {
            override fun onStopPlay() {
                XLog.d(TAG, "onStopPlay")
            }

            //重试
            override fun onRetryPlay(errorCode: String) {
                XLog.d(TAG, "onRetryPlay:$errorCode")
                // reTry alone is followed by start so playback resumes without another tap.
                player.reTry()
                player.start()
            }

            //刷新STS
            override fun onRefreshSts() {
                XLog.d(TAG, "onRefreshSts:")

            }

            //重播
            override fun onReplay() {
                //已经播完，点击后进行重播。
                XLog.d(TAG, "onReplay:")

            }

            //Wi-Fi下播放，点击继续播放按钮
            override fun onContinuePlay() {
                XLog.d(TAG, "onContinuePlay:")

            }

            //播放直播等待。
            override fun onWait() {
                XLog.d(TAG, "onWait:")

            }

            //退出播放
            override fun onExit() {
                XLog.d(TAG, "onExit:")
            }
        })
        player?.setOnPreparedListener {
            XLog.d(TAG, "Prepared")
        }
        // Passes the listener held now; assigning onSeekListener later does not register the new
        // value.
        player?.setOnSeekListener(onSeekListener)
    }

    private var isFirstChangeDefinition = true

    private fun changeHighestDefinition() {
        if (!isFirstChangeDefinition) {
            XLog.d(TAG, "isFirstChangeDefinition $isFirstChangeDefinition")
            return
        }
        // Cleared before any early return, so only one switch is attempted per playback, even when
        // no track info is found; the completion state sets it back to true for the next video.
        isFirstChangeDefinition = false
        var selectTrackInfo = TrackInfo()
        val trackInfos:MutableList<TrackInfo>? = poemPlayer?.mediaInfo?.trackInfos
        XLog.d(TAG, "trackInfos:" + trackInfos?.size)

        //收集点播流的清晰度信息
        val vodTrackInfoList:MutableList<TrackInfo> = ArrayList<TrackInfo>()

        // With no track info (URL playback), nothing is switched and the flag stays false until
        // completion.
        if(trackInfos.isNullOrEmpty()){
            XLog.d(TAG, "trackinfo is null, so play by url")
            return
        }
        for (track in trackInfos) {
            if (track.mType == TrackInfo.Type.TYPE_VOD) {
                XLog.d(TAG, "trackInfo:" + track.videoHeight)
                vodTrackInfoList.add(track)
            }
        }
        XLog.d(TAG, "vodTrackInfoList:" + vodTrackInfoList.size)
        if (!vodTrackInfoList.isNullOrEmpty()) {
            Collections.sort(vodTrackInfoList, object : Comparator<TrackInfo> {
                override fun compare(o1: TrackInfo, o2: TrackInfo): Int {
                    return o1.videoHeight.compareTo(o2.videoHeight)
                }
            })
            // Tracks are sorted by height ascending, so this picks the middle one, not the
            // tallest: heights 360, 480, 720, 1080 give index 4 / 2 = 2, which is 720; three
            // tracks give index 1; a single track picks itself.
            selectTrackInfo = vodTrackInfoList[vodTrackInfoList.size / 2]
        }

        //针对点播流判断是否需要切换清晰度
        val currentTrackInfo: TrackInfo? = poemPlayer?.currentTrack(TrackInfo.Type.TYPE_VOD)

        XLog.d(TAG, "selectTrackInfo:" + selectTrackInfo.videoHeight + " " + selectTrackInfo.index)
        XLog.d(TAG, "currentTrack:" + currentTrackInfo?.videoHeight)

        //当前清晰度和期望的一样，则不用切换
        if ((currentTrackInfo?.videoHeight == selectTrackInfo.videoHeight)) {
            XLog.d(TAG, "当前清晰度和期望的一样")
            isStartChangeHighestDefinition = false
            return
        }
        // selectTrackInfo keeps the fresh TrackInfo() when no VOD track was collected; a zero
        // height stops selectTrack on that placeholder.
        if (selectTrackInfo.videoHeight == 0) {
            XLog.d(TAG, "没有找到要切换的清晰度")
            isStartChangeHighestDefinition = false
            return
        }
        poemPlayer?.selectTrack(selectTrackInfo)
    }

}
