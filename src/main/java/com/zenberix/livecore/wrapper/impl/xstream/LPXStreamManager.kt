/*
 * Builds and owns the audio/video engine environment for one live class: a DeviceManager, a
 * RenderManager and a main Room, plus a second Room with its own recorder and player when the
 * template is TEAMWORK. Construction sizes the whiteboard from the screen, configures capture and
 * playout, creates the main room and joins it with a profile chosen by class template, then binds
 * the recorder and player to the shared engine objects. Engine events arrive through RoomCallback;
 * most are reposted to the main thread and routed to the player, the recorder, playerListener or
 * the report manager. destroy tears down the rooms before the device environment, because both
 * teardown helpers are guarded by the same hasInited flag.
 */
package com.zenberix.livecore.wrapper.impl.xstream

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.google.gson.JsonObject
import com.norsaro.devicemanager.DeviceManager
import com.norsaro.rendermanager.RenderManager
import com.norsaro.room.Room
import com.norsaro.room.RoomCallback
import com.norsaro.room.WBPaint
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPConstants.ClassTemplateType
import com.zenberix.livecore.context.LPConstants.LPLinkType
import com.zenberix.livecore.context.LPConstants.LPRoomType
import com.zenberix.livecore.context.LPConstants.TeacherStreamLayoutType
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.listener.OnXStreamPlayerCallback
import com.zenberix.livecore.logic.StageBitRateDetection
import com.zenberix.livecore.manager.WZLXStreamReportManager
import com.zenberix.livecore.utils.DisplayUtils
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.utils.LPJsonUtils
import com.zenberix.livecore.wrapper.LPPlayer
import com.zenberix.livecore.wrapper.LPPlayerType
import com.zenberix.livecore.wrapper.impl.LPAVManagerBase
import com.zenberix.livecore.wrapper.impl.LPPlayerBase
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel

import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.min

/**
 * sdkContext has a null default, but construction dereferences it with !!, so a context must be
 * passed; userId becomes the string identity used when joining the main room.
 */
class LPXStreamManager(
    private val sdkContext: LPSDKContext? = null,
    model: LPMediaServerInfoModel,
    userId: Int) : LPAVManagerBase(), RoomCallback,
    OnXStreamPlayerCallback {

    // 白板绘制数据流ID
    private var dataPaintStreamId: Long = 0L


    /**
     * Assigned in constructXStreamENV, which must run before anything reads it; its native
     * instance is shared by the main room and the teamwork room.
     */
    private lateinit var deviceManager: DeviceManager
    private var displayListener: DisplayManager.DisplayListener? = null
    /**
     * True only from the end of constructXStreamENV until destructXStreamENV runs. Both teardown
     * helpers return early while it is false, so the cleanup calls at the start of
     * constructXStreamENV do nothing on first construction, and a second destructXStreamENV call
     * is a no-op.
     */
    private var hasInited = false
    private lateinit var renderManager: RenderManager
    private lateinit var xStreamDevice: LPXStreamDevice
    /**
     * Created on the first join, on the joining thread's looper or the main looper if that thread
     * has none; it only times the connection report below.
     */
    private var reporterHandler: Handler? = null
    private var teamworkPlayer: LPPlayer? = null
    private var teamworkRoom: Room? = null
    private var sjRoom: Room
    private var mainHandler: Handler
    /**
     * Posted 20000 ms after each join and removed by onLoginSuccessed and destroy, so report "3"
     * goes out only when login success has not arrived in that window.
     */
    private val runnable = Runnable {
        playerListener?.onConnectedReport(
            "3"
        )
    }
    /**
     * Created on first use: the first background freeze report, or destroy.
     */
    private val singleThreadPool: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Created on the first setVideoSendMaxBitrate call that passes its early checks; sdkContext is
     * attached again on every such call.
     */
    private val stageBitRateDetection: StageBitRateDetection by lazy { StageBitRateDetection() }
    /**
     * Running count of freeze callbacks for the teacher's user id; this class never resets it, and
     * it is sent as the first field of each block event.
     */
    private var xStreamBlockCount = 0

    /**
     * Order matters here: the device environment must exist before the Room is built from its
     * native instance, the room must exist before recorder and player receive it, and mainHandler
     * must be set before callbacks are attached.
     */
    init {
        // NewVideo 房间下行使用TCP
        if (sdkContext?.roomInfo?.roomType == LPRoomType.NewVideo) {
            // joinSJRoom only joins the engine room over UDP, so switching NewVideo rooms to TCP
            // also skips that join.
            downLinkType = LPLinkType.TCP
        }
        recorder = LPXStreamRecorderImpl(sdkContext)
        // The model gets the final link type before the player is built from it.
        model.downLinkType = downLinkType
        player = LPXStreamPlayerImpl(sdkContext, model)
        // Creates deviceManager and renderManager, read a few lines below, and sets the companion
        // whiteboard size used by setWhiteboardPixelSize.
        constructXStreamENV()
        val context = sdkContext!!.context
        val deviceInstance = deviceManager.getNativeInstance()

        // FLOW uses a single CDN stream; every other template uses multiple streams.
        // createTeamworkRoom makes the same choice.
        val cdnStreamMode = if (LiveSDK.templateType == ClassTemplateType.FLOW) {
            Room.CDNStreamMode.SingleStream
        } else {
            Room.CDNStreamMode.MultiStream
        }
        sjRoom = Room(
            context,
            deviceInstance,
            cdnStreamMode
        )

        joinSJRoom(userId)
        (recorder as LPXStreamRecorderImpl).setSJEnv(sjRoom, deviceManager, renderManager)
        (player as LPXStreamPlayerImpl).setSJEnv(sjRoom, deviceManager, renderManager)
        (player as LPXStreamPlayerImpl).setXStreamPlayerCallback(this)

        // The teamwork room exists only when the template is TEAMWORK at construction;
        // enterTeamworkRoom and leaveTeamworkRoom dereference it with !!, so callers must respect
        // this.
        if (LiveSDK.getTemplateType() == ClassTemplateType.TEAMWORK) {
            createTeamworkRoom()
        }
        // Assigned before attachCallback on the next line, so room callbacks that post to
        // mainHandler find it already set.
        mainHandler = Handler(Looper.getMainLooper())
        sjRoom.attachCallback(this)
        sjRoom.setWhiteboardPixelSize(whiteboardWidth, whiteboardHeight)
        (teamworkRecorder as? LPXStreamTeamworkRecorderImpl)?.setupFaceBeauty()
        // The teamwork recorder above sets up beauty whenever it exists, while the main recorder
        // does so only for STUDY when InjectControl allows beauty.
        if (LiveSDK.templateType == ClassTemplateType.STUDY && InjectControl.supportBeauty) {
            (recorder as? LPXStreamRecorderImpl)?.setupFaceBeauty()
        }

        LPFileLog.d(LPXStreamManager::class.java, "recorder = $recorder")
        LPFileLog.d(LPXStreamManager::class.java, "player = $player")
        LPFileLog.d(LPXStreamManager::class.java, "sjRoom = $sjRoom")
        LPFileLog.d(LPXStreamManager::class.java, "LPXStreamManager = $this")
        LPFileLog.d(LPXStreamManager::class.java, "whiteboardWidth = " + whiteboardWidth + " whiteboardHeight" + whiteboardHeight)
    }


    /**
     * Passes to deviceManager whether Bluetooth devices may be queried, based on the runtime
     * permission state.
     */
    private fun checkBlueToothPermission() {
        // BLUETOOTH_CONNECT is a runtime permission from API 31 on; below that level Bluetooth
        // access is granted at install, so true is passed unconditionally.
        if (Build.VERSION.SDK_INT >= 31) {
            // 该权限用于获取手机当前或者之前连接的蓝牙设备的信息
            val bluetooth = if (ContextCompat.checkSelfPermission(
                    sdkContext!!.context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                true
            } else {
                false
            }
            if (bluetooth) {
                Log.d("lly", "deviceManager 初始化设置蓝牙权限 31以上 true")
                deviceManager.setBluetoothPermission(true)
            } else {
                Log.d("lly", "deviceManager 初始化设置蓝牙权限 31以上 false")
                deviceManager.setBluetoothPermission(false)
            }
        } else {
            Log.d("lly", "deviceManager 初始化设置蓝牙权限 31以下 true")
            deviceManager.setBluetoothPermission(true)
        }
    }

    /**
     * Rebuilds the device environment: tears down any previous room and devices, derives the
     * whiteboard pixel size from the screen, then creates and configures DeviceManager,
     * LPXStreamDevice and RenderManager, and finally marks the environment initialized.
     */
    private fun constructXStreamENV() {
        val context = sdkContext!!.context.applicationContext
        sdkContext!!.initXStreamSystemUtil()

        // 清理旧环境
        destructXStreamRoom(sjRoom)
        destructXStreamENV()

        val rawHeight = DisplayUtils.getScreenHeightPixels(sdkContext!!.context)
        val rawWidth = DisplayUtils.getScreenWidthPixels(sdkContext!!.context)

        val realHeight: Int
        val realWidth: Int

        // When either screen dimension reads as 0, fixed sizes are used: 960x540 for FLOW layout,
        // 960x720 otherwise.
        if (rawHeight == 0 || rawWidth == 0) {
            // 获取不到分辨率时使用默认值
            realWidth = if(LiveSDK.teacherStreamLayoutType == TeacherStreamLayoutType.FLOW) {
                960
            }else{
                960
            }
            realHeight = if(LiveSDK.teacherStreamLayoutType == TeacherStreamLayoutType.FLOW) {
                540
            }else{
                720
            }
        } else {
            // Rounds the height down to an even number, e.g. 1081 becomes 1080.
            val pixelHeight = rawHeight / 2 * 2

            // Integer form of width/height >= 16/9. Example: 2400x1080 gives 2400*9 = 21600 >=
            // 1080*16 = 17280, so the wide branch is taken.
            if (rawWidth * 9 >= pixelHeight * 16) {
                // 宽屏按高度推算宽度，宽度超过上限时使用上限尺寸
                if(LiveSDK.teacherStreamLayoutType == TeacherStreamLayoutType.FLOW) {
                    // FLOW example with height 1080: 1080/9*16 = 1920 exceeds 1440, so the size
                    // becomes 1440 x (1440/16*9 = 810).
                    val flowWidth = pixelHeight / 9 * 16
                    if (flowWidth > MAX_DIMENSION) {
                        realHeight = (MAX_DIMENSION / 16) * 9
                        realWidth = MAX_DIMENSION
                    } else {
                        realHeight = pixelHeight
                        realWidth = flowWidth
                    }
                }else{
                    // 4:3 example with height 1080: 1080/3*4 = 1440, not above the cap, so the
                    // size is 1440x1080.
                    val normalWidth = pixelHeight / 3 * 4
                    if (normalWidth > MAX_DIMENSION) {
                        realHeight = (MAX_DIMENSION / 4) * 3
                        realWidth = MAX_DIMENSION
                    } else {
                        realHeight = pixelHeight
                        realWidth = normalWidth
                    }
                }
            } else {
                // Narrower screens size from the width. Example: a 1080-wide portrait screen gives
                // min(1080/4*3 = 810, 1440) = 810, made even; height is 810/16*9 = 450 for FLOW or
                // 810/4*3 = 606 otherwise, after integer division.
                realWidth = min(rawWidth / 4 * 3, MAX_DIMENSION) / 2 * 2
                realHeight = if(LiveSDK.teacherStreamLayoutType == TeacherStreamLayoutType.FLOW){
                    realWidth / 16 * 9
                }else{
                    realWidth /4 *3
                }
            }
        }
        // Written to companion fields, so every instance sees the size computed by the most recent
        // construction.
        whiteboardHeight = realHeight
        whiteboardWidth = realWidth

        // The three boolean flags come from the room's gray-release configuration and are passed
        // through unchanged.
        deviceManager = DeviceManager(
            context,
            DeviceManager.PlayoutStreamType.MEDIA,
            sdkContext.enterRoomConfig.grayHit.useNewApm,
            sdkContext.enterRoomConfig.grayHit.AndroiduseEc3,
            sdkContext.enterRoomConfig.grayHit.useMpaEcAndroid
        )
        (sdkContext!!.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).mode =
            AudioManager.MODE_NORMAL

        // Orientation is sent now and again on every display change through the listener below, so
        // capture follows the current screen rotation.
        deviceManager.enableRotation(true)

        deviceManager.setOrientation(phoneRotation, 0)

        // Registered on the main looper; destroy unregisters it with the same displayListener
        // reference.
        displayListener = object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {}
            override fun onDisplayChanged(displayId: Int) {
                deviceManager.setOrientation(phoneRotation, 0)
            }

            override fun onDisplayRemoved(displayId: Int) {}

        }
        val displayManager =
            sdkContext!!.context?.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager

        displayManager?.registerDisplayListener(
            displayListener,
            Handler(Looper.getMainLooper())
        )

        // Fallback frame rate for templates or configs without a max_fps value.
        val fps = FRAME_RATE

        // MENTORING, STUDY and CONSULT capture at 640x480 with max_fps from their definition when
        // present, else 20; every other template captures at 320x240 and 20 fps.
        when (LiveSDK.templateType) {
            ClassTemplateType.MENTORING -> {
                deviceManager.setTargetVideo(
                    640,
                    480,
                    if (sdkContext.partnerConfig.lpLiveDefinition != null) sdkContext.partnerConfig.lpLiveDefinition.max_fps else fps
                )
            }
            ClassTemplateType.STUDY, ClassTemplateType.CONSULT -> {
                deviceManager.setTargetVideo(
                    640,
                    480,
                    if (sdkContext.partnerConfig.lpStudyLiveDefinition != null) sdkContext.partnerConfig.lpStudyLiveDefinition.max_fps else fps
                )
            }
            else -> {
                deviceManager.setTargetVideo(
                    320,
                    240,
                    fps
                )
            }
        }
        // Playout starts on the speaker, unmuted, with headset plug events handled by the device
        // manager.
        deviceManager.startAudioPlayoutDevice()
        deviceManager.enableHeadsetPlugAutoHandler(true)
        deviceManager.setSpeaker(true)
        deviceManager.unMuteSpeaker()

        if (LiveSDK.getTemplateType() == ClassTemplateType.CONSULT) {
            // 咨询类模板关闭本地镜像
            deviceManager.enableLocalMirror(false)
        }

        checkBlueToothPermission()

        xStreamDevice = LPXStreamDevice(sdkContext.context, deviceManager)
        renderManager = RenderManager(context)


        // Set only after every lateinit field above is assigned, so destructXStreamENV never
        // reaches an unset one.
        hasInited = true

    }

    /**
     * Builds the second Room on the same device native instance and binds a dedicated teamwork
     * recorder and player to it, sharing deviceManager and renderManager with the main room.
     */
    private fun createTeamworkRoom() {
        val context = sdkContext!!.context
        val deviceInstance = deviceManager.getNativeInstance()

        val cdnStreamMode = if (LiveSDK.templateType == ClassTemplateType.FLOW) {
            Room.CDNStreamMode.SingleStream
        } else {
            Room.CDNStreamMode.MultiStream
        }
        teamworkRoom = Room(
            context,
            deviceInstance,
            cdnStreamMode
        )

        teamworkRecorder = LPXStreamTeamworkRecorderImpl(sdkContext)

        (teamworkRecorder as LPXStreamTeamworkRecorderImpl).setSJEnv(
            teamworkRoom,
            deviceManager,
            renderManager
        )

        teamworkPlayer = LPXStreamTeamworkPlayerImpl(sdkContext)
        (teamworkPlayer as LPXStreamTeamworkPlayerImpl).setSJEnv(
            teamworkRoom,
            deviceManager,
            renderManager
        )
        val userId = sdkContext!!.currentUser.userId
        // Teamwork room events go to this callback object and its player and recorder, not to this
        // manager's RoomCallback methods.
        val teamworkRoomCallback = LPXStreamTeamworkRoomCallback(
            userId,
            teamworkPlayer as LPXStreamTeamworkPlayerImpl,
            teamworkRecorder as LPXStreamTeamworkRecorderImpl
        )
        teamworkRoom!!.attachCallback(teamworkRoomCallback)

        LPFileLog.d(LPXStreamManager::class.java, "teamworkRoom = $teamworkRoom")
        LPFileLog.d(LPXStreamManager::class.java, "teamworkRecorder = $teamworkRecorder")
        LPFileLog.d(LPXStreamManager::class.java, "teamworkPlayer = $teamworkPlayer")
        LPFileLog.d(LPXStreamManager::class.java, "callback = $teamworkRoomCallback")

    }

    /**
     * Stops audio, detaches and destroys the device manager, then releases the render manager and
     * device wrapper; clearing hasInited makes later calls no-ops.
     */
    private fun destructXStreamENV() {
        if (hasInited) {
            deviceManager.stopAudioDevice()
            deviceManager.detachCallback()
            deviceManager.destroy()
            renderManager.destroy()
            xStreamDevice.release()
            hasInited = false
        }
    }

    /**
     * Does nothing before initialization or for a null room; otherwise stops volume monitoring,
     * leaves, detaches the callback and destroys the room.
     */
    private fun destructXStreamRoom(room: Room?) {
        if (!hasInited) {
            return
        }
        if (room != null) {
            LPFileLog.d(LPXStreamManager::class.java, "destructXStreamRoom sjRoom = $room")
            room.stopVolumeMonitor()
            room.leaveRoom()
            room.detachCallback()
            room.destroy()
        }
    }

    /**
     * Rotation handed to deviceManager. A non-negative InjectControl.fixedRotation overrides the
     * display reading; without sdkContext the result is 0.
     */
    private val phoneRotation: Int
        get() {
            if (sdkContext == null) {
                return 0
            }
            if (InjectControl.fixedRotation >= 0) {
                LPFileLog.d(
                    LPXStreamManager::class.java,
                    "强制设置Rotation = " + InjectControl.fixedRotation
                )
                return InjectControl.fixedRotation
            }

            val wm = sdkContext!!.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Surface rotation constants 1, 2 and 3 (90, 180, 270 degrees) map to 270, 180 and 90,
            // so a display turned 90 degrees is reported as 270; 0 and any other value give 0.
            return when (wm.getDefaultDisplay().getRotation()) {
                1 -> 270
                2 -> 180
                3 -> 90
                else -> 0
            }
        }


    /**
     * JSON class settings sent in the join profile, with three properties: supper_class,
     * class_type and client_type, the last always "student".
     */
    private val xSClassSetting: String
        get() {
            val jsonObject = JsonObject()
            // "off" only when a parent room exists and the current room id equals the entered room
            // id; with no parent room, or differing ids, it is "on".
            val isSupperClass = if(sdkContext?.enterRoomConfig?.parentRoomInfo != null) sdkContext?.roomInfo?.roomId != sdkContext?.enterRoomConfig?.roomInfo?.roomId else true

            if (isSupperClass) {
                jsonObject.addProperty("supper_class", "on")
            } else {
                jsonObject.addProperty("supper_class", "off")
            }
            // The 1v1 flag wins; otherwise mini-room templates give "1vn" and the rest "big".
            if (LiveSDK.xstream1V1RoomType) {
                jsonObject.addProperty("class_type", "1v1")
            } else {
                if (LiveSDK.templateType.getIsMiniRoom()) {
                    jsonObject.addProperty("class_type", "1vn")
                } else {
                    jsonObject.addProperty("class_type", "big")
                }
            }
            jsonObject.addProperty("client_type", "student")
            return LPJsonUtils.toString(jsonObject)
        }

    /**
     * Fills a viewer profile per template, joins the main room over UDP, applies audio and video
     * send limits, and starts connection and timing reports; it runs at construction and again
     * from joinRoom.
     */
    private fun joinSJRoom(userId: Int) {
        val profile = Room.Profile()

        profile.enableAdaptiveResolution = false
        profile.let { it ->
            it.clientRole = Room.ClientRole.CLIENT_ROLE_VIEWER
            when {
                // MENTORING is checked first, so it takes this branch even if getIsMiniRoom would
                // also be true for it.
                LiveSDK.templateType == ClassTemplateType.MENTORING -> {
                    it.videoWidth = if (sdkContext!!.partnerConfig.lpLiveDefinition != null) sdkContext.partnerConfig.lpLiveDefinition.width else 320
                    it.videoHeight = if (sdkContext!!.partnerConfig.lpLiveDefinition != null) sdkContext.partnerConfig.lpLiveDefinition.height else 240
                    // Without a live definition: 320x240 at 300*1024 = 307200 bps.
                    it.sendMaxBitrate = if (sdkContext.partnerConfig.lpLiveDefinition != null) sdkContext.partnerConfig.lpLiveDefinition.bitrate else 300 * 1024
                    it.keyFrameInterval = 0//关键帧间隔
                    it.participantsNumber = 6
                    it.autoRequestStream = false
                    it.externalJsonConfig = if (sdkContext.partnerConfig.lpLiveDefinition != null && sdkContext.partnerConfig.lpLiveDefinition.xstreamConfigs != null) sdkContext.partnerConfig.lpLiveDefinition.xstreamConfigs else ""
                    if (sdkContext.partnerConfig.lpLiveDefinition != null) {
                        // A configured spatialLayers of 0 becomes 2; with no definition at all one
                        // layer is used.
                        it.spatialLayers = if (sdkContext.partnerConfig.lpLiveDefinition.spatialLayers == 0) 2 else sdkContext.partnerConfig.lpLiveDefinition.spatialLayers
                    }else{
                        it.spatialLayers = 1
                    }
                }

                // Mini rooms start at 320x240, 307200 bps and take the study definition's values
                // when present.
                LiveSDK.templateType.getIsMiniRoom() -> {
                    var width = 320
                    var height = 240
                    var bitrate = 300 * 1024
                    if (sdkContext != null && sdkContext.partnerConfig != null && sdkContext.partnerConfig.lpStudyLiveDefinition != null) {
                        width = sdkContext.partnerConfig.lpStudyLiveDefinition.width
                        height = sdkContext.partnerConfig.lpStudyLiveDefinition.height
                        bitrate = sdkContext.partnerConfig.lpStudyLiveDefinition.bitrate
                    }
                    // CONSULT then overrides whatever was read: 640x480 at 900*1024 = 921600 bps.
                    if (LiveSDK.getTemplateType() == ClassTemplateType.CONSULT) {
                        // 咨询类模板采用 640*480 ， 900k码率
                        width = 640
                        height = 480
                        bitrate = 900 * 1024
                    }
                    it.videoWidth = width
                    it.videoHeight = height
                    it.sendMaxBitrate = bitrate

                    it.keyFrameInterval = 0//关键帧间隔
                    it.participantsNumber = 6
                    it.autoRequestStream = false
                    it.externalJsonConfig = if (sdkContext!!.partnerConfig.lpStudyLiveDefinition != null && sdkContext.partnerConfig.lpStudyLiveDefinition.xstreamConfigs != null) sdkContext.partnerConfig.lpStudyLiveDefinition.xstreamConfigs.toString() else ""
                    if (sdkContext.partnerConfig.lpStudyLiveDefinition != null) {
                        it.spatialLayers = if (sdkContext.partnerConfig.lpStudyLiveDefinition.spatialLayers == 0) 2 else sdkContext.partnerConfig.lpStudyLiveDefinition.spatialLayers
                    }else{
                        it.spatialLayers = 1
                    }
                    // Cached audio and video frames are dropped only in 1v1 rooms.
                    it.dropCachedAudioFrame = LiveSDK.xstream1V1RoomType
                    it.dropCachedVideoFrame = LiveSDK.xstream1V1RoomType
                }
                else -> {
                    // Large classes: 320x240 at 204800 bps, keyframes every 3000, up to 10000
                    // participants and automatic stream requests.
                    it.videoWidth = 320
                    it.videoHeight = 240
                    it.sendMaxBitrate = 200 * 1024
                    it.keyFrameInterval = 3000// 3s关键帧
                    it.participantsNumber = 10000
                    it.autoRequestStream = true
                    it.spatialLayers = 1
                    //开启大码率
                    if (LiveSDK.templateType == ClassTemplateType.CONSULT) {
                        it.externalJsonConfig = ""
                    } else {
                        // The study definition's external config is used only when InjectControl
                        // enables max bitrate; CONSULT always gets an empty config here.
                        if (InjectControl.isVideoMaxBitrate) {
                            it.externalJsonConfig =
                                if(sdkContext!!.partnerConfig.lpStudyLiveDefinition!= null && sdkContext.partnerConfig.lpStudyLiveDefinition.xstreamConfigs != null) sdkContext.partnerConfig.lpStudyLiveDefinition.xstreamConfigs.toString() else ""
                        } else {
                            it.externalJsonConfig = ""
                        }
                    }
                }
            }

            it.temporalLayers = 2
            // An empty global XMPP value falls back to the room's own xmpp address; any other
            // value overrides it.
            if (LiveSDK.XMPP!!.equals("")) {
                it.serverAddress = sdkContext!!.roomInfo.xmpp
            } else {
                it.serverAddress = LiveSDK.XMPP
            }

            // A missing accelerated TURN server becomes an empty string.
            it.acceleratedTurnServer = sdkContext!!.roomInfo.accelerated_turn_server ?: ""
            it.userNumber = sdkContext.currentUser.number
            it.dataChannelTemplatePath = "/sdcard/data"
            it.settingJson = ""
            it.classSetting = xSClassSetting
            val userName = sdkContext.currentUser?.name ?: ""
            it.userName = userName
        }

        // An empty token is replaced by the fixed placeholder app key literal; enterTeamworkRoom
        // does the same.
        val token = sdkContext!!.masterInfo.xStreamToken ?: ""
        // Over TCP none of the steps in this block run, but the listener reports below still do.
        if (downLinkType == LPConstants.LPLinkType.UDP) {
            sjRoom.joinRoom(sdkContext.roomId, "$userId", profile,
                if (TextUtils.isEmpty(token)) "YOUR_XSTREAM_APP_KEY" else token)

            // The teamwork room uses the same interval, written there as 20 * 10.
            sjRoom.startVolumeMonitor(200)
            // Audio send limit: 64000 for 1v1 rooms, 20480 otherwise.
            if (LiveSDK.xstream1V1RoomType) {
                sjRoom.setAudioSendMaxBitrate(64000)
            } else {
                sjRoom.setAudioSendMaxBitrate(20480)
            }

            // Only STANDARD and TEAMWORK apply the on-stage video bitrate, subject to the checks
            // in setVideoSendMaxBitrate.
            if (LiveSDK.templateType == ClassTemplateType.STANDARD || LiveSDK.templateType == ClassTemplateType.TEAMWORK) {
                setVideoSendMaxBitrate(sjRoom, true)
            }
            LPFileLog.d(LPXStreamManager::class.java, "join room $userId")
            WZLXStreamReportManager.getInstance().reportXSJoinRoom()
        }
        // Reports "1" immediately and arms the 20-second timer for "3"; step52 records the join
        // time and server address.
        playerListener?.let {

            it.onConnectedReport("1")
            if (reporterHandler == null) {
                reporterHandler = Handler(Looper.myLooper() ?: Looper.getMainLooper())
            }
            reporterHandler?.postDelayed(runnable,20000)

            val map = HashMap<String,String>()
            map["step52"] = System.currentTimeMillis().toString()
            map["xmpp"] = profile.serverAddress

            playerListener?.onXStreamPullReport(map,"step52")
        }

        // Join timestamp for timing reports, set only when a report model exists.
        sdkContext.timerReportModel?.apply {
            joinRoomTimeTs = System.currentTimeMillis()
        }
    }

    /**
     * Paint object of the main room only.
     */
    fun getWBPaint(): WBPaint?{
        return  sjRoom.whiteboardPaint
    }

    /**
     * Releases teamwork objects, drops queued main-thread callbacks and the report timer, then
     * destroys both rooms, the device environment and the executor, and unregisters the display
     * listener.
     */
    override fun destroy() {
        super.destroy()

        teamworkRecorder?.release()
        teamworkRecorder = null
        teamworkPlayer?.release()
        teamworkPlayer = null
        // Engine callbacks already queued would otherwise run on the main thread against released
        // objects.
        mainHandler.removeCallbacksAndMessages(null)

        reporterHandler?.removeCallbacks(runnable)
        // Rooms go first: destructXStreamENV clears hasInited, after which destructXStreamRoom
        // returns without acting.
        destructXStreamRoom(teamworkRoom)
        destructXStreamRoom(sjRoom)
        destructXStreamENV()
        // Accessing the lazy pool here creates it if it was never used, only to shut it down;
        // later freeze reports then run inline.
        singleThreadPool.shutdown()

        val displayManager = sdkContext?.context?.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
        displayListener?.let {
            displayManager?.unregisterDisplayListener(it)
        }

    }

    /**
     * Joins the teamwork room with a small 160x120 viewer profile, the team XMPP server and the
     * team token, then applies audio and video send limits.
     */
    override fun enterTeamworkRoom() {
        // Only rooms on the XStream SDK engine take part.
        if (sdkContext!!.roomInfo.roomEngineType != LPPlayerType.XStream_SDK) {
            return
        }
        val userId = sdkContext.currentUser.userId
        val profile = Room.Profile()
        profile.enableAdaptiveResolution = false
        profile.let { it ->
            it.clientRole = Room.ClientRole.CLIENT_ROLE_VIEWER
            it.videoWidth = 160
            it.videoHeight = 120
            it.sendMaxBitrate = 200 * 1024
            it.keyFrameInterval = 0
            it.participantsNumber = 6
            it.autoRequestStream = false
            it.settingJson = ""
            it.externalJsonConfig = if (sdkContext.partnerConfig.lpLiveDefinition != null && sdkContext.partnerConfig.lpLiveDefinition.xstreamConfigs != null) sdkContext.partnerConfig.lpLiveDefinition.xstreamConfigs else ""
            if (sdkContext.partnerConfig.lpLiveDefinition != null) {
                it.spatialLayers = if (sdkContext.partnerConfig.lpLiveDefinition.spatialLayers == 0) 2 else sdkContext.partnerConfig.lpLiveDefinition.spatialLayers
            }else{
                it.spatialLayers = 1
            }
            it.temporalLayers = 2
            it.serverAddress = sdkContext.nativeInfo.teamXmpp
            it.acceleratedTurnServer = sdkContext.nativeInfo.avatar_accelerated_turn_server ?: ""
            it.userNumber = sdkContext.currentUser.number
            val userName = sdkContext.currentUser?.name ?: ""
            it.userName = userName
            it.dataChannelTemplatePath = "/sdcard/data"
        }

        val token = sdkContext.nativeInfo.teamToken ?: ""

        // The "*avatar" suffix gives this join an identity distinct from the plain user id used in
        // the main room.
        teamworkRoom!!.joinRoom(sdkContext.teamworkId, "$userId*avatar", profile,
            if (TextUtils.isEmpty(token)) "YOUR_XSTREAM_APP_KEY" else token)

        teamworkRoom!!.let {

            it.startVolumeMonitor(20 * 10)
            it.setAudioSendMaxBitrate(20480)
            // false selects the general maxBitRate instead of the on-stage value.
            setVideoSendMaxBitrate(it,false)

        }
        LPFileLog.d(LPXStreamManager::class.java, "join teamwork room $userId")
    }

    /**
     * STUDY applies beauty to the main recorder; other templates apply it to the teamwork
     * recorder, which the safe cast skips when none exists.
     */
    override fun handleBeauty(open: Boolean) {
        super.handleBeauty(open)
        if (LiveSDK.templateType == ClassTemplateType.STUDY) {
            (recorder as? LPXStreamRecorderImpl)?.handleBeauty(open)
        } else {
            (teamworkRecorder as? LPXStreamTeamworkRecorderImpl)?.handleBeauty(open)
        }
    }

    /**
     * Rejoin entry point; each call repeats the whole join sequence, including a fresh 20-second
     * report timer.
     */
    override fun joinRoom(userId: Int) {
        joinSJRoom(userId)
    }

    /**
     * Leaves without destroying, so enterTeamworkRoom can join again; destroy releases the room.
     */
    override fun leaveTeamworkRoom() {
        LPFileLog.d(LPXStreamManager::class.java, "leave teamwork room")
        teamworkRoom!!.leaveRoom()
    }

    /**
     * Runs on the engine's callback thread, not reposted; channels and bits are not forwarded.
     */
    override fun onAudioFrameStereo(byteBuffer: ByteBuffer, size: Int, channels: Int, bits: Int) {
        playerListener?.onAudioRecordByteBuffer(byteBuffer,size)
    }

    /**
     * The engine asks for a rejoin; playerListener is notified on the main thread.
     */
    override fun onCallNeedRejoin() {
        mainHandler.post {
            if( playerListener != null){
                playerListener?.onNeedReJoinRoom()
            }
            LPFileLog.d(LPXStreamManager::class.java, "onCallNeedRejoin")
        }
    }


    override fun onDataMessage(dataType: String, userId: String, streamId: String, json: String) {
        mainHandler.post {
            if (player != null) {
                (player as LPXStreamPlayerImpl).onDataMessage(dataType, userId, streamId, json)
            }
        }
    }

    /**
     * Runs on the callback thread. Enabling adds a paint data stream at whiteboard size with the
     * value 30 and publishes it; disabling removes the stream id saved by the last enable.
     */
    override fun onDataWhiteboardPaintEnable(enable: Boolean) {

        if (enable) {
            dataPaintStreamId = sjRoom.addDataStream(whiteboardWidth,
                whiteboardHeight,
                30,
                "{\"sourceLocation\":\"left\",\"sourceType\":\"paint\"}")
            sjRoom.publishStream(dataPaintStreamId.toString())

            LPFileLog.d(LPXStreamPlayerImpl::class.java,
                "onDataWhiteboardPaintEnable addDataStream dataPaintStreamId:$dataPaintStreamId")

        } else {
            sjRoom.removeDataStream(dataPaintStreamId.toString(), "paint")
            LPFileLog.d(LPXStreamPlayerImpl::class.java,
                "onDataWhiteboardPaintEnable removeDataStream dataPaintStreamId:$dataPaintStreamId")
        }

    }

    /**
     * Errors are only written to logcat under "shijieroom"; no listener is told.
     */
    override fun onError(str: String, code: Room.EngineErrorTypeT) {
        Log.e("shijieroom", str)
    }

    /**
     * Every event type updates the toast state; only 0, 1 and 3 produce reports, and only while
     * playerListener is set.
     */
    override fun onEvent(eventType: Int, msg: String?) {
        mainHandler.post {
            LPFileLog.d(LPXStreamManager::class.java, "onEvent:i=$eventType;s=$msg")
            sdkContext?.setXStreamToast(eventType)
            playerListener?.let {
                when (eventType) {
                    // Type 0 reports step53 with msg as the XMPP value.
                    0 -> {
                        val map = HashMap<String,String>()
                        map["step53"] = System.currentTimeMillis().toString()
                        map["xmpp"] = msg ?: ""

                        it.onXStreamPullReport(map,"step53")
                        WZLXStreamReportManager.getInstance().reportXMPPConnect()
                    }

                    // Type 1 reports step57 with msg as the SFU value.
                    1 -> {
                        val map = HashMap<String,String>()
                        map["step57"] = System.currentTimeMillis().toString()
                        map["sfu"] = msg ?: ""
                        it.onXStreamPullReport(map,"step57")
                        WZLXStreamReportManager.getInstance().reportSFUConnect()
                    }

                    // Type 3 marks the network as Bad.
                    3 -> {
                        WZLXStreamReportManager.getInstance().reportChannelNetWeak()
                        it.onStreamNetworkQuality(LPConstants.PlayerNetworkQuality.Bad)
                    }
                }
            }
        }
    }

    /**
     * Reported with the fixed id "000" rather than the stream id.
     */
    override fun onFirstDataFrameReceived(streamId: String, dataType: String) {
        mainHandler.post {
            if (player != null) {
                (player as LPXStreamPlayerImpl).onFirstDataFrameReceived(streamId, dataType)
                WZLXStreamReportManager.getInstance().reportReceivedFirstFrame("000")
            }
        }
    }

    /**
     * Logs on the callback thread, then forwards on the main thread; userId must be a decimal
     * integer string, since it is parsed with toInt for onRenderVideoFrame.
     */
    override fun onFirstVideoFrameReceived(userId: String, streamId: String, options: String) {
        LPFileLog.e(LPXStreamManager::class.java,
            "ff_callback:" + streamId + " LPXStreamManager = " + this + " " + options)
        mainHandler.post {
            if (player != null) {
                LPFileLog.e(LPXStreamManager::class.java, "ff_callback player != null")
                (player as LPXStreamPlayerImpl).onFirstVideoFrameReceived(userId,
                    streamId,
                    options)
                WZLXStreamReportManager.getInstance().reportReceivedFirstFrame(streamId)
            } else {
                LPFileLog.e(LPXStreamManager::class.java, "ff_callback player == null")
            }
            playerListener?.onRenderVideoFrame(userId.toInt())
        }
    }

    /**
     * Lets the recorder act once the local user is in the room.
     */
    override fun onLocalUserJoined() {
        Log.e("shijieroom", "local joined")
        mainHandler.post {
            LPFileLog.d(LPXStreamManager::class.java, "onLocalUserJoined")
            if (recorder != null) {
                (recorder as LPXStreamRecorderImpl).onLocalUserJoined()
            }
        }
    }

    override fun onLocalUserLeaved(reason: Room.EngineErrorTypeT) {

    }

    /**
     * Reports "2" and cancels the pending "3" report.
     */
    override fun onLoginSuccessed() {
        mainHandler.post {
            playerListener?.onConnectedReport("2")
            reporterHandler?.removeCallbacks(runnable)
        }

    }

    /**
     * Reapplies the current downlink type to the player after a failed stream open.
     */
    override fun onOpenStreamFailed(errorCode: Int, errorMsg: String?) {
        mainHandler.post {
            LPFileLog.d(LPXStreamManager::class.java, "onOpenStreamFailed: $errorCode $errorMsg")
            Log.d("lly","startMedia fail: $errorCode $errorMsg")
            player?.let {
                (player as LPXStreamPlayerImpl).setLinkType(downLinkType)
            }
        }
    }

    override fun onRemoteAudioSourceAdded(id: String, streamid: String, sJSONOptions: String) {
        mainHandler.post {
            player?.let {
                (player as LPXStreamPlayerImpl).onRemoteAudioSourceAdded(
                    id,
                    streamid,
                    sJSONOptions)
            }
        }
    }

    override fun onRemoteAudioSourceRemoved(id: String, streamid: String) {

    }

    /**
     * The player is notified before the report; a failure in convertOptions or reporting is caught
     * and ignored, so it does not affect the player call.
     */
    override fun onRemoteDataSourceAdded(uid: String, streamId: String, userSetting: String) {
        mainHandler.post {
            player?.let {
                Log.d("lly", "onRemoteDataSourceAdded $streamId  $userSetting")
                (player as LPXStreamPlayerImpl).onRemoteDataSourceAdded(uid, streamId, userSetting)
                try {
                    val model = (player as LPXStreamPlayerImpl).convertOptions(userSetting)
                    WZLXStreamReportManager.getInstance()
                        .reportSourceAdd(streamId, uid, model.sourceType)
                    WZLXStreamReportManager.getInstance().reportRequestStream(streamId)
                } catch (e: Exception) {

                }
            }
        }
    }

    /**
     * Removal only produces a report; the player is not told here.
     */
    override fun onRemoteDataSourceRemoved(uid: String, streamId: String) {
        mainHandler.post {
            Log.d("lly", "onRemoteDataSourceRemoved $streamId")
            WZLXStreamReportManager.getInstance().reportSourceRemove(streamId)
        }
    }

    override fun onRemoteDataStreamCreated(uid: String, streamId: String, userSetting: String) {
        mainHandler.post {
            if (player != null) {
                (player as LPXStreamPlayerImpl).onRemoteDataStreamCreated(uid, streamId)
            }
        }
    }

    override fun onRemoteDataStreamRemoved(uid: String, streamId: String) {
        mainHandler.post {
            if (player != null) {
                (player as LPXStreamPlayerImpl).onRemoteDataStreamRemoved(uid, streamId)
            }
        }
    }

    override fun onRemoteUserJoined(userId: String) {
    }


    override fun onRemoteUserLeaved(userId: String) {
    }

    override fun onRemoteVideoResize(id: String, streamId: String, width: Int, height: Int) {

    }

    /**
     * Logs on the callback thread, forwards on the main thread when a player exists.
     */
    override fun onRemoteVideoSourceAdded(userId: String, streamID: String, options: String) {
        LPFileLog.e(LPXStreamManager::class.java,
            "onRemoteVideoSourceAdded:" + streamID + " LPXStreamManager = " + this)
        mainHandler.post {
            if (player != null) {
                LPFileLog.e(LPXStreamManager::class.java, "onRemoteVideoSourceAdded player != null")
                // Options that are empty or the literal "null" are not parsed, so no source-add
                // report is sent for them.
                if (!TextUtils.isEmpty(options) && options != "null") {
                    val model = (player as LPXStreamPlayerImpl).convertOptions(options)
                    WZLXStreamReportManager.getInstance()
                        .reportSourceAdd(streamID, userId, model.sourceType)
                }
                (player as LPXStreamPlayerImpl).onRemoteVideoSourceAdded(userId,
                    streamID,
                    options)
                Log.d("lly", "onRemoteVideoSourceAdded $streamID $options")
            } else {
                LPFileLog.e(LPXStreamManager::class.java, "onRemoteVideoSourceAdded player == null")
            }
        }
    }

    /**
     * Like data source removal, only reported.
     */
    override fun onRemoteVideoSourceRemoved(id: String, videoId: String) {
        mainHandler.post {
            WZLXStreamReportManager.getInstance().reportSourceRemove(videoId)
        }
    }

    override fun onRemoteVideoStreamCreated(userId: String, streamId: String, options: String) {
        LPFileLog.e(LPXStreamManager::class.java,
            "onRemoteVideoStreamCreated:" + userId + " LPXStreamManager = " + this)
        mainHandler.post {
            if (player != null) {
                LPFileLog.e(LPXStreamManager::class.java,
                    "onRemoteVideoStreamCreated player != null")
                (player as LPXStreamPlayerImpl).onRemoteVideoStreamCreated(userId,
                    streamId,
                    options)
            } else {
                LPFileLog.e(LPXStreamManager::class.java,
                    "onRemoteVideoStreamCreated player == null")
            }
        }
    }

    override fun onRemoteVideoStreamRemoved(userId: String, streamId: String) {
        mainHandler.post {
            if (player != null) {
                (player as LPXStreamPlayerImpl).onRemoteVideoStreamRemoved(userId, streamId)
            }
        }
    }

    override fun onRemoteVideoStreamUpdated(
        id: String,
        SdkappId: String,
        sJSONOptions: String
    ) {
        mainHandler.post {
            if (player != null) {
                (player as LPXStreamPlayerImpl).onRemoteVideoStreamUpdated(id,
                    SdkappId,
                    sJSONOptions)
            }
        }
    }

    override fun onSpeakingStatusChanged(id: String, status: Boolean) {

    }

    /**
     * Counts and reports freezes only for the teacher's stream, then passes the freeze time to the
     * player's lag handling.
     */
    override fun onStreamVideoFreezed(streamId: String, userId: String, freezeTime: Int) {
        mainHandler.post {
            LPFileLog.d(LPXStreamManager::class.java, "onStreamVideoFreezed")
            // With no teacher known, or a different user id, the freeze is ignored entirely.
            if (sdkContext?.teacherUser == null) {
                return@post
            }
            if (userId != sdkContext?.teacherUser?.userId) {
                return@post
            }
            // The counter is bumped before reporting, so the first teacher freeze is sent with
            // count 1; the report runs on the single-thread pool when enabled and not shut down,
            // else inline.
            xStreamBlockCount++
            if (InjectControl.isReportInSubThread && !singleThreadPool.isShutdown) {
                singleThreadPool.execute {
                    realStreamVideoBlockEvent(freezeTime)
                }
            } else {
                realStreamVideoBlockEvent(freezeTime)
            }
            if (player is LPXStreamPlayerImpl) {
                (player as LPXStreamPlayerImpl).onXStreamLag(freezeTime, playerListener)
            }
        }
    }

    /**
     * The local user's volume goes to the recorder and every other uid to the player; nothing
     * happens unless both exist, and a null array is ignored.
     */
    override fun onUsersVolumeChanged(userVolumes: Array<RoomCallback.UserVolume>?) {
        mainHandler.post {
            if (recorder != null && player != null) {
                userVolumes?.forEach {
                    if (it.uid == sdkContext?.currentUser?.userId) {
                        (recorder as LPXStreamRecorderImpl).updateVolume(it.volume)
                    } else {
                        (player as LPPlayerBase).notifyVolumeChange(it.uid, it.volume)
                    }

                }
            }
        }
    }

    /**
     * Passes player pull reports straight through to playerListener.
     */
    override fun onXStreamPullReport(hashMap: HashMap<String, String>, step: String) {
        playerListener?.onXStreamPullReport(hashMap, step)
    }

    /**
     * Sends one block event: count, freeze time, the player's ls value or "", the media block
     * index, UDP as link type, 0 and "1". Any exception is swallowed.
     */
    private fun realStreamVideoBlockEvent(freezeTime: Int) {
        sdkContext ?: return
        try {
            sdkContext.hubbleManager.onBlockEvent(
                xStreamBlockCount.toString(),
                freezeTime.toString(),
                if (sdkContext.avManager.player != null) sdkContext.avManager.player.reportInfo.ls else "",
                sdkContext.mediaVM.blockIndex,
                LPLinkType.UDP,
                0,
                "1"
            )
        } catch (e: Exception) {

        }
    }

    /**
     * Applies no limit unless the room and sdkContext exist, InjectControl enables max bitrate and
     * the detection reports bitrate as efficient; onStageMax picks the on-stage limit instead of
     * the general one.
     */
    fun setVideoSendMaxBitrate(room: Room?, onStageMax: Boolean) {
        room ?: return
        sdkContext ?: return
        if (InjectControl.isVideoMaxBitrate.not()) {
            return
        }
        stageBitRateDetection.attachSdkContext(sdkContext)
        if (stageBitRateDetection.isBitRateEfficient().not()) {
            return
        }

        if (onStageMax) {
            room.setVideoSendMaxBitrate(stageBitRateDetection.onStageMaxBitRate)
        } else {
            room.setVideoSendMaxBitrate(stageBitRateDetection.maxBitRate)
        }
    }

    /**
     * Network status of the main room only.
     */
    override fun touchRoomNetWorkStatus(): MutableMap<String, Long>? {
        return sjRoom.GetNetWorkStatus()
    }

    /**
     * Shared state: the whiteboard size is static, so all instances read and write the same two
     * fields.
     */
    companion object {
        /** 白板需要显示的像素*/
        var whiteboardWidth = 0
        var whiteboardHeight = 0

        const val TAG = "shijieroom"

        /**
         * Upper bound for whiteboard width in constructXStreamENV, also fixing the height for wide
         * screens.
         */
        const val MAX_DIMENSION = 1440
        /**
         * Fallback capture frame rate.
         */
        const val FRAME_RATE = 20


        /**
         * Holds the same placeholder value the join calls write inline.
         */
        const val DEFAULT_APP_KEY =
            "YOUR_XSTREAM_APP_KEY"

    }

}
