/*
 * Plays a pseudo-live video and replays the recorded room signals into the room server so they
 * stay in step with the video position. The constructor builds the time synchronizer and the
 * player and recorder wrappers, and wires player events to the signal engine. For the teamwork
 * template it also sets up a real-time viewer room with its device and render managers. When the
 * signal file opens, or when the user seeks forward, the latest state signals in the skipped range
 * are replayed so the room catches up. Remote toggles are fetched asynchronously and cached in
 * preferences, and the cached values configure the player and the synchronizer at construction.
 */
package com.zenberix.livecore.wrapper.impl.vod

import android.content.Context
import android.content.SharedPreferences
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.Surface
import android.view.WindowManager
import com.norsaro.devicemanager.DeviceManager
import com.norsaro.rendermanager.RenderManager
import com.norsaro.room.Room
import com.zenberix.live.infs.log.rock.Rock
import com.zenberix.live.infs.log.rock.SimpleToggleCallBack
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.logic.CountStatisticsModel
import com.zenberix.livecore.logic.InteractiveStatistics
import com.zenberix.livecore.logic.StageBitRateDetection
import com.zenberix.livecore.logic.VodSignalHolder
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel
import com.zenberix.livecore.network.LPRoomServer
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.utils.LPJsonUtils
import com.zenberix.livecore.wrapper.LPPlayer
import com.zenberix.livecore.wrapper.impl.LPAVManagerBase
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamManager
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamTeamworkPlayerImpl
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamTeamworkRecorderImpl
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamTeamworkRoomCallback
import com.zenberix.pbvm.models.CustomParams
import com.zenberix.sae.SAEngine
import com.zenberix.sae.signal.Signal
import com.zenberix.sae.signal.SignalUtil
import com.zenberix.wzzbvideoplayer.VideoPlayerFactory
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer
import com.zenberix.wzzbvideoplayer.bean.PBPlayType
import com.zenberix.wzzbvideoplayer.bean.PseudoLiveVideoInfo
import com.zenberix.wzzbvideoplayer.listeners.OnVideoSignalInitListener
import com.zenberix.wzzbvideoplayer.player.PlayerStatus
import com.zenberix.wzzbvideoplayer.player.PlayerType
import com.zenberix.wzzbvideoplayer.util.DeviceInfoUtil
import java.io.File

/**
 * All players, engines and listeners are created in init, so the manager is live as soon as it is
 * constructed; destroy is the single teardown point and releases what init created.
 */
class LPVodManager(private val sdkContext: LPSDKContext) : LPAVManagerBase() {

    /**
     * Only createTeamworkRoom assigns this, so it stays null outside the teamwork template; the
     * teamwork room is built on its native instance.
     */
    private var deviceManager: DeviceManager? = null

    /**
     * Re-applies the phone rotation to the device manager whenever a display changes; it is
     * registered on the main looper in createTeamworkRoom and unregistered in destroy.
     */
    private var displayListener: DisplayManager.DisplayListener? = null

    /**
     * Set to true in onSignalFileOpenSuccess and not reset afterwards; while it is false, a
     * microll_start found by backtracking is remembered, and the layout download callback does not
     * dispatch.
     */
    private var isSignalFileOpenSuccess = false

    /**
     * Shared by the teamwork recorder and the teamwork player; it is null unless the teamwork room
     * was created.
     */
    private var renderManager: RenderManager? = null

    /**
     * This is null outside the teamwork template; destroy releases it and clears the field.
     */
    private var teamworkPlayer: LPPlayer? = null

    /**
     * Joined in enterTeamworkRoom and left in leaveTeamworkRoom or destroy; while it is null, all
     * of those calls are no-ops through safe calls.
     */
    private var teamworkRoom: Room? = null

    //dispatch signal
    private val sigEngine = SAEngine()
    /**
     * Assigned in init before any player listener is registered; its callbacks forward status
     * changes and hand seek ranges to seekBacktrackSign.
     */
    private val synchronizer: TimeSynchronizer
    private val playInfo: PseudoLiveVideoInfo = sdkContext.roomInfo.pseudoLiveVideoInfo
    /**
     * Passed to the player through CustomParams in init.
     */
    private val sigUrl = playInfo.signal
    //从头回溯时不补发的 iframe 信令
    private val filterIframeSinceBegin: List<String> = listOf("iframe_operation_red_envelope_fast", "iframe_operation_red_envelope_rain",
            "iframe_operation_highlight", "iframe_operation_screenshot")
    //信令文件加载前回溯到的 microll_start 时间点，-1 表示无
    private var firstMicrollStartSecond = -1
    //互动SDK使用次数统计
    private val interactiveStatistics by lazy { InteractiveStatistics() }
    //多比特率选择检测类
    private val stageBitRateDetection by lazy { StageBitRateDetection() }

    /**
     * Lazily created. It downloads the signal list files, dispatches the layout file into the
     * signal engine and keeps the microll state; once it is released, findVodLastWindowSync
     * returns null.
     */
    private val vodSignalHolder by lazy { VodSignalHolder() }

    /**
     * The single underlying player; the wrapper, the synchronizer and the signal engine all read
     * positions from it.
     */
    private val vodPlayer: ZenbeRixVideoPlayer = VideoPlayerFactory
            .Builder()
            .setContext(sdkContext.context)
            .setSupportBackgroundAudio(true)
            .disableFake81Report()
            .setPlayerType(PlayerType.DovPlayer).build()

    /**
     * The order here matters: the synchronizer needs the player and the cached time sync config,
     * and the wrappers and listeners are attached before setupWithPseudoLiveVideoInfo is called.
     */
    init {
        // 使用配置同步TimeSyncConfig
        val timeSyncConfig = getTimeSyncConfigFromRock(sdkContext)
        // The config comes from preferences stored by an earlier run; the refresh requested inside
        // getTimeSyncConfigFromRock only affects later instances.
        synchronizer = TimeSynchronizer(vodPlayer, sdkContext, timeSyncConfig)
        // A status is forwarded only when it differs from the global LiveSDK.videoPlayStatus, so
        // repeated reports of the same status are dropped.
        synchronizer.videoPlayStatusChangeCallback = { status ->
            LPFileLog.d(LPVodManager::class.java, "videoPlayStatusChangeCallback :$status")
            if (LiveSDK.videoPlayStatus != status) {
                LPFileLog.d(LPVodManager::class.java, "videoPlayStatusChangeCallback onnext :$status")
                playerListener?.onLiveVideoPlayStatus(status)
            }
        }
        // The synchronizer reports the positions before and after a seek; only forward ranges
        // cause a replay.
        synchronizer.videoPlaySeekBeginEnd = { seekBegin, seekEnd -> seekBacktrackSign(seekBegin, seekEnd) }


        // The wrapper drives the same vodPlayer that the listeners below observe.
        player = LPVodPlayerImpl(vodPlayer, sdkContext)
        // 根据 Rock 配置设置视频播放器的 V7 灰度和日志级别参数
        setV7GrayParamIfNeeded(vodPlayer, sdkContext)
        //创建Recorder
        recorder = LPVodRecorderImpl(sdkContext)
        //相互绑定引擎引用
        bindEngineWithPlayer()
        val customParams = CustomParams()
        customParams.signal = sigUrl
        customParams.entityNumber = sdkContext.roomId
        customParams.entityType = "5"
        // These params are read only when the map is non-empty; a missing key or a non-String
        // value leaves the field null through the safe cast.
        sdkContext.hubbleManager?.baseParams?.run {
            if (this.isNotEmpty()) {
                customParams.partnerId = this["partner_id"] as? String
                customParams.bigRoomNumber = this["room_number"] as? String
                customParams.subRoomNumber = this["sub_room_number"] as? String
                customParams.userNumber = this["user_number"] as? String
                customParams.lessonId = this["clazz_lesson_number"] as? String
            }
        }
        vodPlayer.setCustomParams(customParams)
        //设置视频信息参数
        vodPlayer.setupWithPseudoLiveVideoInfo(playInfo)
        // Completion is reported as END, unless LiveSDK already holds END, which mirrors the
        // duplicate check on the synchronizer callback.
        vodPlayer.addOnPlayerStatusChangeListener {
            LPFileLog.d(LPVodManager::class.java, "vodPlayer status: $it")
            if (it == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
                if (LiveSDK.videoPlayStatus != LPConstants.LiveVideoPlayStatus.END) {
                    playerListener?.onLiveVideoPlayStatus(LPConstants.LiveVideoPlayStatus.END)
                }
            }
        }

        // Outside the TEAMWORK template no teamwork objects exist, and the teamwork entry points
        // fall through their null checks.
        if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.TEAMWORK) {
            createTeamworkRoom()
        }
    }

    // 绑定播放器与信令引擎
    private fun bindEngineWithPlayer() {
        // Every prepare lets the synchronizer run its initial check against the freshly prepared
        // player.
        vodPlayer.addOnPrepareListener {
            synchronizer.initCheck()
        }

        //设置数据监听，分发监听类
        if (playInfo.signalList?.size ?: 0 > 0 && isSupportVodLink()) {
            // A null signal list counts as empty here. The callback dispatches the layout only if
            // the engine has already opened its own file; otherwise onSignalFileOpenSuccess
            // dispatches later.
            vodSignalHolder.downSignalList(sdkContext.context, playInfo.signalList) { fileName, signalFile ->
                if (fileName == SignalUtil.SIGNAL_LAYOUT_NAME && null != signalFile && isSignalFileOpenSuccess) {
                    dispatchSignalsFromFile()
                }
            }
            vodSignalHolder.fetchStreamInfo(sdkContext)
        }
        //监听信令文件是否初始化成功
        vodPlayer.addOnVideoSignalInitListener(object : OnVideoSignalInitListener {
            // On failure the signal engine is never prepared, so no signals are replayed for this
            // video.
            override fun onVideoSignalInitFailed(errorCode: Long, message: String?) {
                LPFileLog.d(LPVodManager::class.java, "onVideoSignalInitFailed:$errorCode $message")
                sdkContext.roomListener.onLiveVideoSignalFileInit(false)
            }

            override fun onVideoSignalInitSuccess(signalFile: File?, parentFile: File?) {
                LPFileLog.d(LPVodManager::class.java, "onVideoSignalInitSuccess")
                // The engine opens the downloaded signal file in pseudo mode; its
                // onSignalFileOpenSuccess callback below then starts the backtracking.
                sigEngine.prepare(signalFile, 0, "0", PBPlayType.PSEUDO)
                sdkContext.roomListener.onLiveVideoSignalFileInit(true)
            }

        })
        // This only repositions the engine; replay of the skipped state arrives separately through
        // videoPlaySeekBeginEnd.
        vodPlayer.addOnSeekCompleteListener {
            //重新定位sae
            sigEngine.seekTo(vodPlayer.currentPosition)
        }
        // Each position tick keeps the engine's position equal to the video time before the time
        // is forwarded to the player listener.
        vodPlayer.addOnPlayingTimeChangeListener { curTime, _ ->
            //更新sae，保证和视频的同步
            sigEngine.updatePosition(curTime)
            playerListener?.onLiveVideoPlay(curTime)
        }
        // Player errors are wrapped into an LPError that keeps the same code and message.
        vodPlayer.addOnPlayerErrorListener { playerError ->
            val error = LPError.getNewError(playerError.code.toLong(), playerError.message)
            sdkContext.roomListener.onError(error)
        }
        //设置信令监听，过滤 user_count_change 后转发给 roomServer
        sigEngine.setOnSignalListener(object : SAEngine.OnSignalListener {
            // The order matters. The marker is cleared, and then the range from 0 to the current
            // position is backtracked while isSignalFileOpenSuccess is still false, so a
            // microll_start in that range is remembered. Statistics are gathered next, and only
            // then is the flag set and the dispatch run, which consumes the remembered second.
            override fun onSignalFileOpenSuccess() {
                firstMicrollStartSecond = -1
                seekBacktrackSign(0, vodPlayer.currentPosition)
                forEachAllPseudoIframeSignals()
                isSignalFileOpenSuccess = true
                dispatchSignalsFromFile()
            }

            // Left empty; only onSignalRecv forwards signals.
            override fun onSignalMsgRecv(engine: SAEngine?, signals: MutableList<out Signal>?) {

            }

            override fun onSignalRecv(engine: SAEngine?, signals: MutableList<out Signal>?) {
                signals?.run {
                    // Collects every signal whose text lacks user_count_change; these go to the
                    // room server in their received order, and user_count_change signals are
                    // dropped.
                    val removed: MutableList<Signal> = ArrayList()
                    for (signal in this) {
                        if (!signal.getSignalText().contains("user_count_change")) {
                            removed.add(signal)
                        }
                    }
                    for (signal in removed) {
                        (sdkContext.roomServer as LPRoomServer).onMessage(null, signal.getSignalText())
                    }
                }
            }

        })
    }

    /**
     * Does nothing without vod link support. After the holder dispatches the layout file, a
     * remembered microll_start is used to replay the last window layout up to the current
     * position. For example, a start at 120 with the position at 300 sends the last window sync
     * found in 120..300.
     */
    private fun dispatchSignalsFromFile() {
        if (isSupportVodLink()) {
            vodSignalHolder.dispatchSignalsFromFile(sdkContext.context, SignalUtil.SIGNAL_LAYOUT_NAME, sigEngine) {
                if (firstMicrollStartSecond != -1) {
                    val windowMoveSignalHolder = sigEngine.touchVodLayoutSelector()
                    val signal = windowMoveSignalHolder?.findLastWindowSync(firstMicrollStartSecond, vodPlayer.currentPosition);
                    if (signal != null) {
                        (sdkContext.roomServer as LPRoomServer).onMessage(null, signal.getSignalText())
                    }
                }
                // The marker is reset even when no layout signal was found, so each remembered
                // start is consumed at most once.
                firstMicrollStartSecond = -1
            }
        }
    }

    /**
     * The device manager is built first because Room takes its native instance. The recorder and
     * the player share the same room, device and render managers, and the callback that ties them
     * together is attached only after both exist.
     */
    private fun createTeamworkRoom() {
        sdkContext.initXStreamSystemUtil()
        deviceManager = DeviceManager(
                sdkContext.context.applicationContext,
                DeviceManager.PlayoutStreamType.MEDIA,
                sdkContext.enterRoomConfig.grayHit.useNewApm,
                sdkContext.enterRoomConfig.grayHit.AndroiduseEc3,
                sdkContext.enterRoomConfig.grayHit.useMpaEcAndroid)
        // Audio playout starts here through the speaker, unmuted, with the headset plug handled
        // automatically.
        deviceManager?.let {
            it.enableRotation(true)
            val rotation = this.getPhoneRotation()
            it.setOrientation(rotation, 0)
            it.setTargetVideo(320, 240, 20)
            it.startAudioPlayoutDevice()
            it.enableHeadsetPlugAutoHandler(true)
            it.setSpeaker(true)
            it.unMuteSpeaker()
        }
        // Only onDisplayChanged acts; it recomputes the rotation so the device manager follows the
        // screen.
        displayListener = object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {}
            override fun onDisplayChanged(displayId: Int) {
                deviceManager?.let {
                    val rotation = this@LPVodManager.getPhoneRotation()
                    it.setOrientation(rotation, 0)
                }
            }

            override fun onDisplayRemoved(displayId: Int) {}
        }
        // The listener is registered only when the service is a DisplayManager; destroy makes the
        // same check before unregistering.
        val manager = sdkContext.context?.getSystemService(Context.DISPLAY_SERVICE)
        if (manager is DisplayManager) {
            manager.registerDisplayListener(displayListener, Handler(Looper.getMainLooper()))
        }
        renderManager = RenderManager(sdkContext.context.applicationContext)

        // The FLOW template selects single-stream CDN mode; any other template selects
        // multi-stream mode.
        teamworkRoom = Room(sdkContext.context,
                deviceManager!!.nativeInstance,
                if (LiveSDK.templateType == LPConstants.ClassTemplateType.FLOW)
                    Room.CDNStreamMode.SingleStream
                else
                    Room.CDNStreamMode.MultiStream)

        teamworkRecorder = LPXStreamTeamworkRecorderImpl(sdkContext)
        (teamworkRecorder as LPXStreamTeamworkRecorderImpl).setSJEnv(teamworkRoom, deviceManager, renderManager)

        teamworkPlayer = LPXStreamTeamworkPlayerImpl(sdkContext)
        (teamworkPlayer as LPXStreamTeamworkPlayerImpl).setSJEnv(teamworkRoom, deviceManager, renderManager)
        val callback = LPXStreamTeamworkRoomCallback(sdkContext.currentUser.userId, teamworkPlayer as LPXStreamTeamworkPlayerImpl, teamworkRecorder as LPXStreamTeamworkRecorderImpl)
        teamworkRoom?.attachCallback(callback)
        (teamworkRecorder as? LPXStreamTeamworkRecorderImpl)?.setupFaceBeauty()
        LPFileLog.d(LPVodManager::class.java, "teamworkRoom = $teamworkRoom")
        LPFileLog.d(LPVodManager::class.java, "teamworkRecorder = $teamworkRecorder")
        LPFileLog.d(LPVodManager::class.java, "teamworkPlayer = $teamworkPlayer")
        LPFileLog.d(LPVodManager::class.java, "callback = $callback")
    }

    /**
     * Counts the interactive signals over the whole video, from 0 to its duration, and then checks
     * the last link. Any exception is logged and swallowed, so the statistics keep whatever was
     * counted before the failure.
     */
    private fun forEachAllPseudoIframeSignals() {
        try {
            //仿真数据
            val allPseudoIframeSignals = sigEngine.getAllPseudoIframeSignals(0, vodPlayer.duration)
            interactiveStatistics.statisticsInteractiveCount(allPseudoIframeSignals)
            interactiveStatistics.checkLastLink(vodPlayer.duration)
        } catch (e: Exception) {
            LPFileLog.d(LPVodManager::class.java, "LPVodManager 解析失败")
        }
    }

    /**
     * Returns degrees, not Surface constants. A non-negative InjectControl.fixedRotation takes
     * precedence; otherwise the display rotation is converted.
     */
    private fun getPhoneRotation(): Int {
        sdkContext ?: return Surface.ROTATION_0
        //设置了固定旋转角度时直接使用
        if (InjectControl.fixedRotation >= 0) {
            LPFileLog.d(LPVodManager::class.java, "强制设置Rotation = ${InjectControl.fixedRotation}")
            return InjectControl.fixedRotation
        }
        val windowManager = sdkContext.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 90 and 270 are swapped: ROTATION_90 gives 270, ROTATION_270 gives 90, ROTATION_180 gives
        // 180 and anything else gives 0. A screen at ROTATION_90 therefore leads to
        // setOrientation(270, 0).
        return when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 270
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 90
            else -> 0
        }
    }

    /**
     * 从 Rock 平台获取仿真直播配置，用于实时的同步卡顿时变速追赶
     * @param sdkContext 直播房间的context
     * @return TimeSyncConfig 配置对象，包含所有参数
     */
    private fun getTimeSyncConfigFromRock(sdkContext: LPSDKContext): TimeSyncConfig {
        // 从SharedPreferences读取Rock配置
        val context = sdkContext.context
        // A null context gives null preferences, and every read below then falls back to its
        // default.
        val sharedPreferences = context?.applicationContext?.getSharedPreferences("rock_Info", Context.MODE_PRIVATE)
        
        // 检查是否启用调整
        val enableAdjust = sharedPreferences?.getString("time_sync_enable_adjust", "false") ?: "false"
        
        // Only the exact string "true" enables adjustment; with any other value the stored
        // thresholds and rates are ignored and a default TimeSyncConfig is returned.
        if (enableAdjust != "true") {
            // 如果配置为不启用调整，返回默认配置
            // 即使不启用，也异步从 Rock 拉取最新配置
            requestTimeSyncConfigFromRock(sharedPreferences)
            
            return TimeSyncConfig()
        }
        
        // 从 SharedPreferences 读取配置（使用默认值）
        val thresholdIgnore = sharedPreferences?.getInt("time_sync_threshold_ignore", 2) ?: 2
        // Keys that were never stored fall back to: ignore 2, seek 10, slow-down 0.80, speed-up
        // 1.20, step 0.20 and slow-down enabled. enable_slowdown must also be exactly "true".
        val thresholdSeek = sharedPreferences?.getInt("time_sync_threshold_seek", 10) ?: 10
        val slowDownRate = sharedPreferences?.getFloat("time_sync_slow_down_rate", 0.80f) ?: 0.80f
        val speedUpRate = sharedPreferences?.getFloat("time_sync_speed_up_rate", 1.20f) ?: 1.20f
        val playRateStep = sharedPreferences?.getFloat("time_sync_play_rate_step", 0.20f) ?: 0.20f
        val enableSlowDown = (sharedPreferences?.getString("time_sync_enable_slowdown", "true") ?: "true") == "true"
        
        // 异步从 Rock 获取最新配置
        requestTimeSyncConfigFromRock(sharedPreferences)
        
        return TimeSyncConfig(
            thresholdIgnore = thresholdIgnore,
            thresholdSeek = thresholdSeek,
            slowDownRate = slowDownRate,
            speedUpRate = speedUpRate,
            playRateStep = playRateStep,
            enableSlowdown = enableSlowDown
        )
    }

    /**
     * Only the teamwork recorder handles beauty; outside teamwork the safe cast yields null and
     * nothing happens.
     */
    override fun handleBeauty(open: Boolean) {(teamworkRecorder as? LPXStreamTeamworkRecorderImpl)?.handleBeauty(open)}

    /**
     * Joins as a viewer under the identity "<userId>*avatar". If createTeamworkRoom never ran,
     * every room call here is a no-op, including the bitrate step.
     */
    override fun enterTeamworkRoom() {
        val uid = sdkContext.currentUser.userId
        // Sends 160x120 video capped at 200 * 1024 = 204800 with adaptive resolution off; remote
        // streams are not requested automatically.
        val profile = Room.Profile().apply {
            enableAdaptiveResolution = false
            clientRole = Room.ClientRole.CLIENT_ROLE_VIEWER
            videoWidth = 160
            videoHeight = 120
            sendMaxBitrate = 200 * 1024
            keyFrameInterval = 0
            participantsNumber = 6
            autoRequestStream = false
            settingJson = ""
            externalJsonConfig = sdkContext.partnerConfig.lpLiveDefinition?.xstreamConfigs ?: ""
            val def = sdkContext.partnerConfig.lpLiveDefinition
            //清晰度接口错误时，兜底值给为2
            spatialLayers = if (def != null) {
                // Without a definition this gives 1, a definition holding 0 gives 2, and any other
                // value is kept as is; for example, 3 stays 3.
                if (def.spatialLayers == 0) 2 else def.spatialLayers
            } else {
                1
            }
            temporalLayers = 2
            serverAddress = sdkContext.nativeInfo.teamXmpp
            acceleratedTurnServer = sdkContext.nativeInfo.avatar_accelerated_turn_server ?: ""
            userNumber = sdkContext.currentUser.number
            userName = sdkContext.currentUser?.name ?: ""
            dataChannelTemplatePath = "/sdcard/data"
        }
        // An empty or null token is replaced by a fixed literal before joining.
        val teamToken = sdkContext.nativeInfo.teamToken
        teamworkRoom?.joinRoom(sdkContext.teamworkId, "$uid*avatar", profile,
                if (TextUtils.isEmpty(teamToken)) "TEAM_TOKEN_PLACEHOLDER"
                else teamToken)
        // The volume monitor (200) and the audio cap (20 * 1024 = 20480) are applied after
        // joinRoom; the video cap is then set by setTeamVideoSendMaxBitrate.
        teamworkRoom?.startVolumeMonitor(200)
        teamworkRoom?.setAudioSendMaxBitrate(20 * 1024)
        setTeamVideoSendMaxBitrate()
        LPFileLog.d(LPXStreamManager::class.java, "join teamwork room $uid")
    }

    override fun setLPPlayerListenerSuccess() {}

    /**
     * 设置视频发送最大码率
     */
    fun setTeamVideoSendMaxBitrate() {
        // Three gates apply in order: the room must exist, the InjectControl switch must be on,
        // and the detector, attached to the context on each call, must report an efficient
        // bitrate.
        if (null == teamworkRoom) return
        //比特率设置配置开关未开启
        if (!InjectControl.isVideoMaxBitrate) return
        stageBitRateDetection.attachSdkContext(sdkContext)
        //配置支持设置码率才开启下一步设置
        if (!stageBitRateDetection.isBitRateEfficient()) return
        teamworkRoom?.setVideoSendMaxBitrate(stageBitRateDetection.maxBitRate)
    }

    /**
     * 回放获取互动SDK统计数据
     */
    override fun touchCountStatisticsModel(): CountStatisticsModel {
        // The first access creates the statistics; the counts are filled once the signal file
        // opens.
        return interactiveStatistics.statisticsModel
    }

    override fun touchInteractiveStatistics(): InteractiveStatistics {
        return interactiveStatistics
    }

    /**
     * 查找区间内最后一个窗口布局信令
     * @param startOffset 起始时间
     * @param endOffset 结束时间
     */
    override fun findVodLastWindowSync(startOffset: Int, endOffset: Int): LPStageWindowMoveModel? {
        // A released holder means no layout data, so the result is null without touching the
        // engine.
        if (vodSignalHolder.isRelease) return null
        try {
            // The signal's JSON "value" object is parsed into the model. A missing selector, no
            // signal in the range, or any parse error all return null.
            val windowMoveSignalHolder = sigEngine.touchVodLayoutSelector()
            windowMoveSignalHolder?.run {
                val signal = this.findLastWindowSync(startOffset, endOffset)
                signal?.run {
                    val signalJsonObject = LPJsonUtils.toJsonObject(this.signalText)
                    return LPJsonUtils.parseJsonObject<LPStageWindowMoveModel>(signalJsonObject["value"].asJsonObject, LPStageWindowMoveModel::class.java)
                }
            }
        } catch (e: Exception) {

        }
        return null
    }

    override fun touchVodCurrentPositionMilli(): Int {
        return vodPlayer.currentPositionMilli
    }

    override fun touchVodPlayRate(): Float {
        return vodPlayer.playRate
    }

    override fun touchVodSignalHolder(): VodSignalHolder? {
        return vodSignalHolder
    }

    override fun leaveTeamworkRoom() {
        LPFileLog.d(LPXStreamManager::class.java, "leave teamwork room")
        teamworkRoom?.leaveRoom()
    }

    /**
     * Release order: the base class, then the synchronizer and the signal engine, then the
     * wrappers before the raw player they share. The teamwork room is stopped, left, detached and
     * destroyed before the device manager it was built on, and the render manager and signal
     * holder are released last.
     */
    override fun destroy() {
        super.destroy()
        synchronizer.release()
        sigEngine.destroy()
        player?.release()
        recorder?.release()
        vodPlayer.release()
        teamworkRecorder?.release()
        teamworkRecorder = null
        teamworkPlayer?.release()
        teamworkPlayer = null
        teamworkRoom?.stopVolumeMonitor()
        teamworkRoom?.leaveRoom()
        teamworkRoom?.detachCallback()
        teamworkRoom?.destroy()
        deviceManager?.stopAudioDevice()
        deviceManager?.detachCallback()
        deviceManager?.destroy()
        renderManager?.destroy()
        vodSignalHolder.release()
        // Unregisters only when a listener was created, which happens only in the teamwork path.
        val manager = sdkContext.context?.getSystemService(Context.DISPLAY_SERVICE)
        if (manager is DisplayManager) {
            displayListener?.run {
                manager.unregisterDisplayListener(this)
            }
        }
    }

    /**
     * 是否支持回放信令联动
     */
    private fun isSupportVodLink(): Boolean {
        // True only when the config and grayHit are present and useStudentFakeVideo is false. This
        // gates the signal list download, the layout dispatch and the microll replay.
        return sdkContext.enterRoomConfig != null && sdkContext.enterRoomConfig.grayHit != null
                && !sdkContext.enterRoomConfig.grayHit.useStudentFakeVideo//不支持老仿真
    }

    /**
     * seek 后回溯区间内的信令，补发最近的状态信令
     */
    private fun seekBacktrackSign(start: Int, end: Int) {
        // Only forward ranges replay anything, so a backward or zero-length seek sends nothing.
        // The callers are the synchronizer's seek callback and onSignalFileOpenSuccess with (0,
        // current position).
        if (start < end) {
            val selectionResult = sigEngine.getAllPseudoIframeSignals(start, end)
            LPFileLog.d(LPVodManager::class.java, "seek start: $start  $end")
            if (selectionResult != null && selectionResult.size > 0) {
                LPFileLog.d(LPVodManager::class.java, "seek start:" + selectionResult.size)
                var filterOpenedRole: Boolean = false
                var filterTeatherForbidAllChange: Boolean = false
                var filterClassStatusSignal: Boolean = false
                // The loop walks newest first, so the first hit in each category is its latest
                // state. Each flag marks a category as done, so each category sends at most one
                // signal.
                var filterMicroll: Boolean = false
                //倒序遍历
                for (index in selectionResult.indices.reversed()) {
                    val signalJsonObject = LPJsonUtils.toJsonObject(selectionResult[index].signalText)
                    //发送iframe operation
                    if (signalJsonObject.has("value") && signalJsonObject["value"].asJsonObject.has("operation") && !filterOpenedRole) {
                        // The newest iframe signal with operation open, close or update decides
                        // the outcome: only an open is resent, with value.isBacktrack set to true.
                        // If an open at 30 and a close at 50 fall in range, the close is seen
                        // first, the flag is set and nothing is sent.
                        val operation = signalJsonObject["value"].asJsonObject["operation"].asString
                        if (operation == "open" || operation == "close" || operation == "update") {
                            var pass = true
                            //从头回溯时过滤部分 iframe
                            if (start == 0 && signalJsonObject.has("key") && filterIframeSinceBegin.contains(signalJsonObject["key"].asString)) {
                                // When backtracking from 0, the listed keys are never resent. They
                                // still set the flag below, so older opens behind them are not
                                // sent either.
                                pass = false
                            }
                            if (operation == "open" && !filterOpenedRole && pass) {
                                val valueObject = signalJsonObject["value"].asJsonObject
                                valueObject.addProperty("isBacktrack", true)
                                signalJsonObject.add("value", valueObject)
                                val newSignalStr = LPJsonUtils.toString(signalJsonObject)
                                (sdkContext.roomServer as LPRoomServer).onMessage(null, newSignalStr)
                            }
                            filterOpenedRole = true
                        }
                    }
                    //发送最近一次 forbid_all_change 信号
                    if (signalJsonObject.has("key") && signalJsonObject["key"].asString == "forbid_all_change" && !filterTeatherForbidAllChange) {
                        // The latest forbid_all_change is resent unchanged.
                        filterTeatherForbidAllChange = true
                        (sdkContext.roomServer as LPRoomServer).onMessage(null, selectionResult[index].signalText)
                    }
                    //发送最近一次 class_status 信号
                    if (signalJsonObject.has("key") && TextUtils.equals("class_status", signalJsonObject["key"].asString) && !filterClassStatusSignal) {
                        // The latest class_status is resent unchanged.
                        filterClassStatusSignal = true
                        (sdkContext.roomServer as LPRoomServer).onMessage(null, selectionResult[index].signalText)
                    }
                    //发送麦序信号
                    var operationMicroStart = signalJsonObject.has("key") && signalJsonObject["key"].asString == "microll_start"
                    // The newest microll_start or microll_end is resent unchanged. If it is a
                    // start and the signal file has not opened yet, its offset and id are kept for
                    // dispatchSignalsFromFile. Without vod link support this category is never
                    // marked done, so the loop scans every signal in the range.
                    var operationMicroEnd = signalJsonObject.has("key") && signalJsonObject["key"].asString == "microll_end"
                    if ((operationMicroStart || operationMicroEnd) && !filterMicroll && isSupportVodLink()) {
                        if (operationMicroStart && !isSignalFileOpenSuccess) {
                            firstMicrollStartSecond = selectionResult[index].offsetTimeStamp
                            vodSignalHolder.keepMicrollStartIdResume(signalJsonObject)
                        }
                        (sdkContext.roomServer as LPRoomServer).onMessage(null, selectionResult[index].signalText)
                        filterMicroll = true
                    }
                    // The loop stops once an iframe operation, forbid_all_change, class_status and
                    // microll signal have all been found.
                    if (filterOpenedRole && filterTeatherForbidAllChange && filterClassStatusSignal && filterMicroll) {
                        // The walk stops early once all four categories are done.
                        break
                    }
                }
            }
        }
    }

    // 从 Rock 平台获取配置，动态配置 V7 灰度和日志级别参数
    private fun setV7GrayParamIfNeeded(vodPlayer: ZenbeRixVideoPlayer, sdkContext: LPSDKContext) {
        // Without preferences, for example with a null context, the method returns before
        // requesting any toggle or setting any player params.
        val context = sdkContext.context

        val sharedPreferences = context?.applicationContext?.getSharedPreferences("rock_Info", Context.MODE_PRIVATE)
                ?: return

        //设置是否走v7灰度以及log Level
        Rock.getAsyncToggleWithNameStr("android_dov_v7", object : SimpleToggleCallBack() {
            // An allowed toggle copies is_use_v7 and log_level; a disallowed one forces isPlayerV7
            // to "false". These writes are asynchronous, while the reads further down use whatever
            // is stored at that moment.
            override fun onSuccess(toggle: com.ixtavan.rock.http.pojo.Toggle) {
                val editor = sharedPreferences.edit()
                if (toggle.isAllow) {
                    toggle.params?.run {
                        if (this.isNotEmpty()) {
                            editor.putString("isPlayerV7",  this["is_use_v7"])
                            editor.putString("playerLogLevel", this["log_level"])
                        }
                    }
                }else {
                    editor.putString("isPlayerV7", "false")
                }

                editor.apply()
            }
        })

        //设置硬解灰度的配置
        Rock.getAsyncToggleWithNameStr("dov_android_hw_setting", object : SimpleToggleCallBack() {
            override fun onSuccess(toggle: com.ixtavan.rock.http.pojo.Toggle) {
                val editor = sharedPreferences.edit()
                if (toggle.isAllow) { //从toggle接口读取Android硬解标准，将参数存入sharepreference中
                    toggle.params?.run {
                        if (this.isNotEmpty()) {
                            editor.putString("fake_use_hwcodec",  this["use_hwcodec"])
                            editor.putString("fake_hw_device_model",  this["hw_device_model"])
                            editor.putString("fake_only_manu",  this["only_manu"])
                            editor.putString("fake_manu",  this["manu"])
                            editor.putString("fake_use_hwcodec_flag",  this["use_hwcodec_flag"])
                            editor.putString("fake_hw_brand", this["hw_brand"])
                            editor.putString("fake_hw_device_whitelist", this["hw_device_whitelist"])
                            editor.putString("fake_hw_device_blacklist", this["hw_device_blacklist"])
                            editor.putString("fake_hw_series_blacklist", this["hw_series_blacklist"])
                            editor.putString("fake_hw_version_blacklist", this["hw_version_blacklist"])
                        }
                    }
                }else { //rock开关为false时则强制关闭硬解
                    // Only fake_use_hwcodec is overwritten here; the previously stored hardware
                    // lists remain.
                    editor.putString("fake_use_hwcodec", "false")
                }
                editor.apply()
            }
        })

        //设置 Ali httpdns 配置
        Rock.getAsyncToggleWithNameStr("dov_ali_httpdns_setting", object : SimpleToggleCallBack() {
            override fun onSuccess(toggle: com.ixtavan.rock.http.pojo.Toggle) {
                val editor = sharedPreferences.edit()
                if (toggle.isAllow) { //从toggle接口读取 Ali httpdns 配置，将参数存入sharepreference中
                    toggle.params?.run {
                        if (this.isNotEmpty()) {
                            editor.putString("enableAliSupport",  this["support"])
                            editor.putString("enableAliCacheIp",  this["cacheip"])
                            editor.putString("enableAliExpiredIp",  this["expiredip"])
                        }
                    }
                } else {
                    // Only enableAliSupport is removed; stored cacheip and expiredip entries stay
                    // and are still passed to the player below.
                    editor.remove("enableAliSupport")
                }
                editor.apply()
            }
        })

        //硬解是否可以使用的判断
        val curBrand = DeviceInfoUtil.getDeviceBrand()
        // The device identity has the form "brand#model"; for example, brand "brandA" and model
        // "M1" give "brandA#M1", which is compared with the whitelist and blacklist entries.
        val curBrandModel = "$curBrand#" + DeviceInfoUtil.getDeviceModel()
        //默认 flag，使用软解
        var flag = "0"
        //是否开启硬解
        var canUseHwcocdec = false
        // The brand list holds comma-separated "brand+flag" pairs, and the first exact brand match
        // enables hardware decoding and takes its flag. Entries that do not split into exactly two
        // non-empty parts are skipped. For example, "brandA+f1,brandB+f2" on a brandB device gives
        // f2.
        if (sharedPreferences.contains("fake_hw_brand")) {
            val hwBrandList = sharedPreferences.getString("fake_hw_brand", "")?.split(",")?.filter { it.isNotEmpty() }
            if (hwBrandList != null) {
                for (brandItem in hwBrandList) {
                    val brands = brandItem.split("+").filter { it.isNotEmpty() }
                    if (brands.size == 2) {
                        if (TextUtils.equals(brands[0], curBrand)) {
                            flag = brands[1]
                            canUseHwcocdec = true
                            //命中break
                            break
                        }
                    }
                }
            }
        }
        // The whitelist runs after the brand list and overrides its flag; for example,
        // "brandB#M1+f3" on that device changes the flag to f3.
        if (sharedPreferences.contains("fake_hw_device_whitelist")) {
            val hwDeviceList = sharedPreferences.getString("fake_hw_device_whitelist", "")?.split(",")?.filter { it.isNotEmpty() }
            if (hwDeviceList != null) {
                for (deviceItem in hwDeviceList) {
                    val devices = deviceItem.split("+").filter { it.isNotEmpty() }
                    if (devices.size == 2) {
                        if (TextUtils.equals(devices[0], curBrandModel)) {
                            flag = devices[1]
                            canUseHwcocdec = true
                            //break
                            break
                        }
                    }
                }
            }
        }
        // Series entries match as case-insensitive prefixes of brand#model; for example,
        // "brandb#m" blocks "brandB#M1".
        if (sharedPreferences.contains("fake_hw_series_blacklist")) {
            val hwSeriesList = sharedPreferences.getString("fake_hw_series_blacklist", "")?.split(",")?.filter { it.isNotEmpty() }
            if (hwSeriesList != null) {
                for (series in hwSeriesList) {
                    if (curBrandModel.startsWith(series, true)) {
                        canUseHwcocdec = false
                        //break
                        break
                    }
                }
            }
        }
        // The device blacklist needs an exact, case-sensitive match of brand#model.
        if (sharedPreferences.contains("fake_hw_device_blacklist")) {
            val hwDeviceBlacklist = sharedPreferences.getString("fake_hw_device_blacklist", "")?.split(",")?.filter { it.isNotEmpty() }
            if (hwDeviceBlacklist?.contains(curBrandModel) == true) {
                canUseHwcocdec = false
            }
        }
        // The OS version check compares Build.VERSION.RELEASE exactly and runs only while decoding
        // is still enabled. The blacklists can only turn decoding off, never on.
        if (canUseHwcocdec && sharedPreferences.contains("fake_hw_version_blacklist")) {
            val hwOsList = sharedPreferences.getString("fake_hw_version_blacklist", "")?.split(",")?.filter { it.isNotEmpty() }
            val os = Build.VERSION.RELEASE

            if (hwOsList?.contains(os) == true) {
                //如果命中黑名单
                canUseHwcocdec = false
            }
        }
        val params: HashMap<String?, String?> = HashMap()
        // Keys that were never written give useV7 "true" and logLevel "1".
        val isV7 = sharedPreferences.getString("isPlayerV7", "true") ?: "true"
        val logLevel = sharedPreferences.getString("playerLogLevel", "1") ?: "1"
        // Each Ali entry is passed only if it is stored; a missing key is absent from the params
        // rather than defaulted.
        if (sharedPreferences.contains("enableAliSupport")){
            params.put("enableAliSupport", sharedPreferences.getString("enableAliSupport", "true"))
        }
        if (sharedPreferences.contains("enableAliCacheIp")){
            params.put("enableAliCacheIp", sharedPreferences.getString("enableAliCacheIp", "true"))
        }
        if (sharedPreferences.contains("enableAliExpiredIp")){
            params.put("enableAliExpiredIp", sharedPreferences.getString("enableAliExpiredIp", "true"))
        }

        LPFileLog.d(LPVodManager::class.java, "isUseV7:$isV7, isHwCodec:$canUseHwcocdec, flag:$flag")
        params.run {
            // hwcodecFlag is present only when hardware decoding stayed enabled after all the
            // lists.
            put("useV7", isV7)
            put("logLevel", logLevel)
            if (canUseHwcocdec) {
                put("hwcodecFlag", flag)
            }
            vodPlayer.setPlayerGrayParams(params)
        }
    }

    /**
     * 从 Rock 平台更新时间同步配置（异步）
     * 获取到新配置后更新到 SharedPreferences，下次进入房间时生效
     * @param sharedPreferences SharedPreferences 对象
     */
    private fun requestTimeSyncConfigFromRock(sharedPreferences: SharedPreferences?) {
        // Without preferences there is nowhere to cache the result, so no request is made.
        if (sharedPreferences == null) return
        Rock.getAsyncToggleWithNameStr("dov_fake_live_setting", object : SimpleToggleCallBack() {
            override fun onSuccess(toggle: com.ixtavan.rock.http.pojo.Toggle) {
                val editor = sharedPreferences.edit()
                if (toggle.isAllow) {
                    // 从toggle接口读取配置参数，将参数存入sharepreference中
                    toggle.params?.run {
                        // Each numeric value is stored only if it parses; for example,
                        // slow_down_rate "1.5" is stored, while "fast" is skipped and the old
                        // value stays. The two flags are stored as raw strings, so only exactly
                        // "true" counts when they are read later.
                        if (this.isNotEmpty()) {
                            // 解析并保存各个配置参数
                            this["threshold_ignore"]?.toIntOrNull()?.let { 
                                editor.putInt("time_sync_threshold_ignore", it) 
                            }
                            this["threshold_seek"]?.toIntOrNull()?.let { 
                                editor.putInt("time_sync_threshold_seek", it) 
                            }
                            this["slow_down_rate"]?.toFloatOrNull()?.let { 
                                editor.putFloat("time_sync_slow_down_rate", it) 
                            }
                            this["speed_up_rate"]?.toFloatOrNull()?.let { 
                                editor.putFloat("time_sync_speed_up_rate", it) 
                            }
                            this["play_rate_step"]?.toFloatOrNull()?.let { 
                                editor.putFloat("time_sync_play_rate_step", it) 
                            }
                            // 保存 enableAdjust 标识
                            this["enable_adjust"]?.let { 
                                editor.putString("time_sync_enable_adjust", it) 
                            }
                            // 保存 enableSlowDown 标识
                            this["enable_slowdown"]?.let { 
                                editor.putString("time_sync_enable_slowdown", it) 
                            }
                            LPFileLog.d(LPVodManager::class.java, "TimeSyncConfig updated from Rock")
                        }
                    }
                }
                // When the toggle is disallowed, this commits an empty edit, so the cached config
                // stays as it was.
                editor.apply()
            }
        })
    }
}
