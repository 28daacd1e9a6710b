/*
 * Wraps a native room, device and render library as the app's audio and video engine. Construction
 * prepares the log paths and then the audio playout and orientation tracking. It then builds the
 * Room on top of the DeviceManager and exposes device, player and recorder facades over those same
 * shared objects. This object is the callback target for both DeviceManager and Room, and each
 * event it keeps is logged and then passed to the player or recorder on the main thread through
 * runInMain. Events that belong to a user are routed by comparing that user with the userId stored
 * by joinRoom. release must be the last call made.
 */
package com.zenberix.live.infs.av.xstream

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.norsaro.devicemanager.DeviceManager
import com.norsaro.rendermanager.RenderManager
import com.norsaro.room.Room
import com.norsaro.room.RoomCallback
import com.norsaro.utils.SystemUtil
import com.zenberix.live.infs.av.AVConfig
import com.zenberix.live.infs.av.Device
import com.zenberix.live.infs.av.Player
import com.zenberix.live.infs.av.Recorder
import com.zenberix.live.infs.av.model.UserVolume
import com.zenberix.live.infs.log.ZenbeRixLog
import java.io.File

class XStreamEngine(private val application: Application,
                    private val avConfig: AVConfig) : AVEngineWrapper() {

    companion object {
        const val Tag = "XStreamEngine"
        const val DEFAULT_APP_KEY = "YOUR_APP_KEY"
    }

    /**
     * Null until joinRoom stores it. The volume and freeze callbacks compare against it: a match
     * goes to the recorder, and anything else goes to the player.
     */
    private var userId: String? = null
    private var roomId: String? = null
    /**
     * The three native objects are assigned in init in a fixed order, because Room is built from
     * deviceManager.nativeInstance.
     */
    private val deviceManager: DeviceManager
    private val renderManager: RenderManager
    private val room: Room

    override val device: Device
    override val player: Player
    override val recorder: Recorder

    /**
     * Kept in a field so that destructXStream unregisters the same listener instance that init
     * registered.
     */
    private var displayListener: DisplayManager.DisplayListener? = null

    init {
        // first init path to write log
        initLogPathFile()

        ZenbeRixLog.d(Tag,"init")
        // Receives the paths that initLogPathFile may have just filled in, so that call has to
        // stay first.
        SystemUtil.Init(application, null, 4003, avConfig.logPath, avConfig.appLogPath, "{}")

        // Only a VOICE config selects the VOICE playout stream. Every other videoType falls back
        // to MEDIA.
        val playoutStreamType =
                if (avConfig.videoType == AVConfig.PlayoutStreamType.VOICE) {
                    DeviceManager.PlayoutStreamType.VOICE
                } else {
                    DeviceManager.PlayoutStreamType.MEDIA
                }

        deviceManager = DeviceManager(application, playoutStreamType, false, false, false)
        deviceManager.attachCallback(this)
        deviceManager.enableRotation(true)
        // Sets the orientation once at startup. Later rotations are picked up by the display
        // listener below.
        deviceManager.setOrientation(getPhoneRotation(), 0)
        displayListener = object : DisplayManager.DisplayListener {
            override fun onDisplayAdded(displayId: Int) {
            }

            override fun onDisplayChanged(displayId: Int) {
                // Any change to any display re-reads the rotation, so the orientation keeps
                // following the screen. Added and removed displays are ignored.
                deviceManager.setOrientation(getPhoneRotation(), 0)
            }

            override fun onDisplayRemoved(displayId: Int) {
            }
        }
        application.getSystemService(Context.DISPLAY_SERVICE)?.apply {
            if (this is DisplayManager) {
                // The listener runs on the main looper, so orientation updates arrive on the main
                // thread.
                this.registerDisplayListener(displayListener, Handler(Looper.getMainLooper()))
            }
        }
        deviceManager.setTargetVideo(avConfig.videoCaptureHeight, avConfig.videoCaptureWidth, avConfig.captureFrameRate)

        deviceManager.startAudioPlayoutDevice()
        deviceManager.enableHeadsetPlugAutoHandler(true)
        deviceManager.setSpeaker(avConfig.enableSpeaker);
        deviceManager.unMuteSpeaker()

        checkBlueToothPermission()

        renderManager = RenderManager(application)

        // Has to come after deviceManager is built, because it takes that object's native
        // instance.
        room = Room(application, deviceManager.nativeInstance, Room.CDNStreamMode.SingleStream)
        room.attachCallback(this)
        room.setWhiteboardPixelSize(960, 540)

        // The engine later casts player and recorder back to these concrete types in its
        // callbacks, so swapping in other implementations would break those casts.
        device = XStreamDeviceImpl(deviceManager)
        player = XStreamPlayerImpl(room, renderManager, deviceManager)
        recorder = XStreamRecorderImpl(room, renderManager, deviceManager)
    }

    /**
     * On API 31 and above, the BLUETOOTH_CONNECT runtime grant decides the flag. Below 31 that
     * runtime permission does not exist, so true is passed.
     */
    private fun checkBlueToothPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(application, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED) {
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
     * Copies the size, bitrate, JSON config, spatial layers, auto-request flag and server address
     * from avConfig. It fixes the rest: adaptive resolution off, keyFrameInterval 0, 6
     * participants and 2 temporal layers. The user id is passed as userNumber.
     */
    private fun createProfile(userId: String): Room.Profile {
        val profile = Room.Profile()
        profile.videoWidth = avConfig.width
        profile.videoHeight = avConfig.height
        profile.sendMaxBitrate = avConfig.bitrate
        profile.externalJsonConfig = avConfig.xStreamConfigs
        profile.spatialLayers = avConfig.spatialLayers
        profile.enableAdaptiveResolution = false
        profile.clientRole = getClientRole()
        profile.keyFrameInterval = 0
        profile.participantsNumber = 6
        profile.autoRequestStream = avConfig.autoRequest
        profile.temporalLayers = 2
        profile.serverAddress = avConfig.serverAddress
        profile.dataChannelTemplatePath = "/sdcard/data"
        profile.userNumber = userId
        profile.settingJson = ""
        profile.acceleratedTurnServer = ""
        return profile
    }

    /**
     * Media and the volume monitor stop before the room is left. Callbacks are detached before
     * each destroy, so nothing reaches this object from a torn-down instance. Room goes before
     * deviceManager, whose native instance it was built on, and SystemUtil is uninitialized only
     * after every native object is gone.
     */
    private fun destructXStream() {
        room.stopMedia()
        room.stopVolumeMonitor()
        room.leaveRoom()
        room.detachCallback()
        room.destroy()
        deviceManager.stopAudioDevice()
        deviceManager.detachCallback()
        deviceManager.destroy()
        renderManager.destroy()
        SystemUtil.UnInit()

        application.getSystemService(Context.DISPLAY_SERVICE)?.apply {
            if (this is DisplayManager) {
                displayListener?.let {
                    this.unregisterDisplayListener(it)
                }
            }
        }
    }

    /**
     * avConfig.clientRole is an Int matched against enum ordinals. For example, the ordinal of
     * CLIENT_ROLE_COHOST maps to Room's COHOST, while a value that matches no ordinal, such as -1,
     * becomes VIEWER.
     */
    private fun getClientRole(): Room.ClientRole {
        return when {
            avConfig.clientRole == AVConfig.ClientRole.CLIENT_ROLE_VIEWER.ordinal ->
                Room.ClientRole.CLIENT_ROLE_VIEWER
            avConfig.clientRole == AVConfig.ClientRole.CLIENT_ROLE_ATTENDEE.ordinal ->
                Room.ClientRole.CLIENT_ROLE_ATTENDEE
            avConfig.clientRole == AVConfig.ClientRole.CLIENT_ROLE_COHOST.ordinal ->
                Room.ClientRole.CLIENT_ROLE_COHOST
            avConfig.clientRole == AVConfig.ClientRole.CLIENT_ROLE_UNKNOWN.ordinal ->
                Room.ClientRole.CLIENT_ROLE_UNKNOWN
            else ->
                Room.ClientRole.CLIENT_ROLE_VIEWER
        }
    }

    /**
     * For example, a display at ROTATION_90 yields 270 and ROTATION_270 yields 90. ROTATION_0 and
     * ROTATION_180 pass through as 0 and 180.
     */
    private fun getPhoneRotation(): Int {
        return application?.run {
            val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // the orientation passed to DeviceManager counters the display rotation
            when (windowManager.defaultDisplay.rotation) {
                Surface.ROTATION_90 -> 270
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 90
                else -> 0
            }
        } ?: 0
    }

    /**
     * Fills empty paths with defaults under filesDir and writes them back into avConfig so the
     * later calls see them. Only the logPath directory is created, and a failed mkdirs is just
     * logged while init carries on.
     */
    private fun initLogPathFile() {
        if (TextUtils.isEmpty(avConfig.logPath)) {
            avConfig.logPath = "${application.filesDir.absolutePath}${File.separator}zenberix_logs${File.separator}xstream"
        }
        if (TextUtils.isEmpty(avConfig.appLogPath)) {
            avConfig.appLogPath = "${application.filesDir.absolutePath}${File.separator}logs"
        }
        val logPathFile = File(avConfig.logPath)
        if (!logPathFile.exists()) {
            if (!logPathFile.mkdirs()) {
                ZenbeRixLog.d(Tag,"mkdir failed")
            }
        }
    }

    /**
     * The ids are stored before joining so that callbacks fired during the join can already be
     * routed. 20 * 1024 sets an audio send cap of 20480.
     */
    override fun joinRoom(userId: String, roomId: String) {
        ZenbeRixLog.d(Tag,"joinRoom")
        this.userId = userId
        this.roomId = roomId
        val profile = createProfile(userId)
        room.joinRoom(roomId, userId, profile, DEFAULT_APP_KEY)
        room.startVolumeMonitor(200)
        room.setAudioSendMaxBitrate(20 * 1024)
    }

    override fun onCallNeedRejoin() {
        ZenbeRixLog.d(Tag,"onCallNeedRejoin")
        // Like the other forwarded callbacks, the call is posted through runInMain, so the player
        // and recorder handle events only on the main thread.
        runInMain {
            (player as XStreamPlayerImpl).onCallNeedRejoin()
        }
    }

    override fun onCameraStartFailed() {
        ZenbeRixLog.d(Tag,"onCameraStartFailed")
        runInMain {
            (recorder as XStreamRecorderImpl).onCameraStartFailed()
        }
    }

    override fun onCameraStarted() {
        ZenbeRixLog.d(Tag,"onCameraStarted")
        runInMain {
            (recorder as XStreamRecorderImpl).onCameraStared()
        }
    }

    override fun onCameraStopped() {
        ZenbeRixLog.d(Tag,"onCameraStopped")
        runInMain {
            (recorder as XStreamRecorderImpl).onCameraStop()
        }
    }

    /**
     * Data messages, errors and first data frames are received here but have no effect.
     */
    override fun onDataMessage(userId: String?, streamId: String?, label: String?, message: String?) {

    }

    override fun onError(userId: String?, errorType: Room.EngineErrorTypeT?) {

    }

    override fun onFirstDataFrameReceived(userId: String?, streamId: String?) {

    }

    /**
     * Only userId is passed on; streamId and options are dropped.
     */
    override fun onFirstVideoFrameReceived(userId: String, streamId: String, options: String) {
        runInMain {
            (player as XStreamPlayerImpl).onFirstVideoFrameReceived(userId)
        }
    }

    override fun onLocalUserJoined() {
        ZenbeRixLog.d(Tag,"onLocalUserJoined")
        Log.d("lly", "onLocalUserJoined")
        runInMain {
            (recorder as XStreamRecorderImpl).onLocalUserJoined()
        }
    }

    override fun onLoginSuccessed() {
        ZenbeRixLog.d(Tag,"xstream engine login success")

    }

    override fun onMicStartFailed() {
        ZenbeRixLog.d(Tag,"onMicStartFailed")
        runInMain {
            (recorder as XStreamRecorderImpl).onMicStartFailed()
        }
    }

    override fun onRemoteAudioSourceAdded(userId: String, streamId: String, options: String) {
        ZenbeRixLog.d(Tag,"onRemoteAudioSourceAdded | userId: ${userId}")
        runInMain {
            (player as XStreamPlayerImpl).onRemoteAudioSourceAdded(userId, streamId)
        }
    }

    override fun onRemoteAudioSourceRemoved(userId: String, streamId: String) {
        ZenbeRixLog.d(Tag,"onRemoteAudioSourceRemoved | userId: ${userId} | streamId: ${streamId}")
        runInMain {
            (player as XStreamPlayerImpl).onRemoteAudioSourceRemoved(userId, streamId)
        }
    }

    override fun onRemoteVideoSourceAdded(userId: String, streamId: String, options: String) {
        ZenbeRixLog.d(Tag,"onRemoteVideoSourceAdded | userId: ${userId}")
        Log.d("lly","onRemoteVideoSourceAdded | userId: ${userId}")
        runInMain {
            (player as XStreamPlayerImpl).onRemoteVideoSourceAdded(userId, streamId, options)
        }
    }

    override fun onRemoteVideoStreamCreated(userId: String, streamId: String, userSetting: String) {
        ZenbeRixLog.d(Tag,"onRemoteVideoStreamCreated | userId: ${userId} | streamId : ${streamId} | streamSetting : ${userSetting}")
        Log.d("lly","onRemoteVideoStreamCreated | userId: ${userId} | streamId : ${streamId} | streamSetting : ${userSetting}")
        runInMain {
            (player as XStreamPlayerImpl).onRemoteVideoStreamCreated(userId, streamId, userSetting)
        }
    }

    override fun onRemoteVideoStreamRemoved(userId: String, streamId: String) {
        ZenbeRixLog.d(Tag,"onRemoteVideoStreamRemoved | userId: ${userId} | streamId : ${streamId}")
        runInMain {
            (player as XStreamPlayerImpl).onRemoteVideoStreamRemoved(userId, streamId)
        }
    }

    override fun onRemoteVideoStreamUpdated(userId: String, streamId: String, userSetting: String) {
        ZenbeRixLog.d(Tag,"onRemoteVideoStreamUpdated | userId: ${userId} | streamId : ${streamId} | streamSetting : ${userSetting}")
        runInMain {
            (player as XStreamPlayerImpl).onRemoteVideoStreamUpdated(userId, streamId, userSetting)
        }
    }

    override fun onStreamVideoFreezed(streamId: String?, userId: String?, catonTime: Int) {
        runInMain {
            // If joinRoom was never called, this.userId is null, so a null userId from the
            // callback also matches and goes to the recorder.
            if (userId == this.userId) {
                (recorder as XStreamRecorderImpl).onStreamVideoCaton(catonTime)
            } else {
                (player as XStreamPlayerImpl).onStreamVideoCaton(catonTime)
            }
        }
    }

    /**
     * Each entry becomes its own runInMain post. An array of three volumes therefore schedules
     * three separate tasks, each sent to the recorder or the player by its uid.
     */
    override fun onUsersVolumeChanged(usersVolumes: Array<out RoomCallback.UserVolume>) {
        usersVolumes.forEach {
            val uid = it.uid
            val volume = it.volume

            val userVolume = UserVolume(uid, volume)
            if(userVolume.userId == this.userId){
                runInMain {
                    (recorder as XStreamRecorderImpl).onUsersVolumeChanged(userVolume)
                }
            }else {
                runInMain {
                    (player as XStreamPlayerImpl).onUsersVolumeChanged(userVolume)
                }
            }
        }
    }

    /**
     * The facades are released before the shared native objects they use are destroyed. The engine
     * must not be used after this call.
     */
    override fun release() {
        player.release()
        recorder.release()
        destructXStream()
    }
}
