/*
 * Runs a live classroom session that plays audio and video through one TRTC room and draws the
 * shared whiteboard through a separate XStream room. The constructor joins the TRTC room, creates
 * the TRTC player and recorder, then enters the XStream room and hands its room and render manager
 * to the player. Callbacks from both rooms are moved onto the main thread and passed on to the
 * player, the recorder or the player listener. The player and recorder share one TRTCCloud
 * instance and its device manager, and destroy() tears down the observers, the TRTC room and then
 * the XStream room.
 */
package com.zenberix.livecore.wrapper.impl.trtc

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.norsaro.rendermanager.RenderManager
import com.norsaro.room.Room
import com.norsaro.room.RoomCallback
import com.norsaro.room.WBPaint
import com.tencent.liteav.device.TXDeviceManager
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.models.roomresponse.LPResRoomTeacherStreamPosition
import com.zenberix.livecore.utils.DisplayUtils
import com.zenberix.livecore.utils.InjectControl
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.livecore.utils.LPFileLog
import com.zenberix.livecore.utils.LPJsonUtils
import com.zenberix.livecore.utils.LPRxUtils
import com.zenberix.livecore.wrapper.impl.LPAVManagerBase
import com.zenberix.livecore.wrapper.impl.LPPlayerBase
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamManager
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel
import com.zenberix.livecore.wrapper.model.LPXStreamVideoOptionModel
import com.zenberix.log.ZenbeRixFileLogger
import io.reactivex.disposables.Disposable
import java.io.File
import java.nio.ByteBuffer
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

/**
 * Owns both rooms for one user; the player and recorder it creates are stored in base-class fields
 * and cast back to the TRTC types wherever they are used.
 */
class LPTRTCManager(
        private val sdkContext: LPSDKContext,
        private val model: LPMediaServerInfoModel,
        private val userId: Int) : LPAVManagerBase() {

    // TRTC
    private var tRTCCloudRoom: TRTCCloud = TRTCCloud.sharedInstance(sdkContext.context)

    // XS
    private var xsRoom: Room? = null
    /**
     * Both XStream fields stay null when the room info has no xmpp address, and each use of them
     * is null-checked.
     */
    private var xsRenderManager: RenderManager? = null

    /**
     * Held so that destroy() can dispose the teacher-stream-position subscription; it stays null
     * outside the STANDARD template.
     */
    private var subscriptionOfTeacherStreamPosition: Disposable? = null

    /**
     * Bound to the main looper, so runOnUiThread can post SDK callbacks from any thread to it.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Assigned only after joinTRTCRoom returns, because it is read from the same TRTCCloud
     * instance.
     */
    private var txDeviceManager: TXDeviceManager

    companion object {
        /**
         * A class object rather than a string, because it is passed straight to LPFileLog as the
         * log tag.
         */
        private val TAG = LPTRTCManager::class.java
    }

    init {
        // Keeps TRTC logs in a "trtc" folder under the app's log base directory and creates that
        // folder if it is missing.
        val logDir = ZenbeRixFileLogger.getInstance().logBaseDir + File.separator + "trtc"
        File(logDir).apply {
            if (!exists()) {
                mkdirs()
            }
        }
        // Set before the room is joined, so logs from the join itself are written to this folder.
        TRTCCloud.setLogDirPath(logDir)

        // The listeners are attached inside this call, before the player and recorder exist, which
        // is why every callback checks player or recorder for null.
        joinTRTCRoom(userId)
        txDeviceManager = tRTCCloudRoom.deviceManager
        txDeviceManager.setSystemVolumeType(TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeAuto)
        // The player and recorder share the same cloud instance and device manager, so any volume
        // or device change through one is seen by the other.
        player = LPTRTCPlayerImpl(sdkContext, tRTCCloudRoom, model, txDeviceManager)
        recorder = LPTRTCRecorderImpl(sdkContext, tRTCCloudRoom, model, txDeviceManager)
        // Must run after the player exists: the fields it fills are copied into the player on the
        // next lines, and they are copied as null when no xmpp address is set.
        enterXSRoom()
        (player as LPTRTCPlayerImpl).xsRoom = xsRoom
        (player as LPTRTCPlayerImpl).xsRenderManager = xsRenderManager

        // Teacher stream position updates are only followed in the STANDARD template.
        if (LiveSDK.templateType == LPConstants.ClassTemplateType.STANDARD) {
            subscribeObservers()
        }
    }

    /**
     * Exits the TRTC room before destroying the singleton, then releases the XStream side.
     */
    private fun destructTRTCRoom() {
        tRTCCloudRoom.exitRoom()
        TRTCCloud.destroySharedInstance()
        leaveXSRoom()
    }

    /**
     * Builds the enter parameters from the room config and the current user's number, sets
     * receive, QoS and audio options, and only then enters the room.
     */
    private fun joinTRTCRoom(userId: Int) {
        val trtcParams = TRTCCloudDef.TRTCParams().apply {
            // The app id is kept as a string in the config, and String.toInt throws
            // NumberFormatException if it is not numeric.
            sdkAppId = sdkContext.enterRoomConfig.trtcConfig.appId.toInt()
            this.userId = sdkContext.currentUser.number
            userSig = sdkContext.enterRoomConfig.trtcConfig.token
            role = 21
            strRoomId = sdkContext.roomId

        }
        // Audio and video from remote users are received automatically, with no subscription per
        // stream.
        tRTCCloudRoom.setDefaultStreamRecvMode(true, true)
        // The smooth preference is applied only when videoQosState is true; a null roomParam or a
        // false flag keeps the SDK default.
        if (sdkContext.roomParam?.videoQosState == true) {
            LPFileLog.d(TAG, "setNetworkQosParam smooth")
            tRTCCloudRoom.setNetworkQosParam(TRTCCloudDef.TRTCNetworkQosParam().apply {
                preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_SMOOTH
            })
        }

        // Both listeners are registered before enterRoom so that onEnterRoom and the first frames
        // reach them.
        setTRTCCloundListener()
        setPCMCallback()
        // Enters the room in the live scene, using the params built above.
        tRTCCloudRoom.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_LIVE)
        tRTCCloudRoom.setGSensorMode(1)

        // Volume reports arrive every 300 ms, with voice activity and spectrum, and drive
        // onUserVoiceVolume below.
        val params = TRTCCloudDef.TRTCAudioVolumeEvaluateParams()
        params.enableSpectrumCalculation = true
        params.enableVadDetection = true
        params.interval = 300
        tRTCCloudRoom.enableAudioVolumeEvaluation(true, params)
        // A JSON build failure is only printed, and the room stays entered without the decoder
        // setting.
        try {
            val jsonObject = JSONObject()
            jsonObject.put("api", "setDecoderStrategy")
            val params3 = JSONObject()
            params3.put("codecType", 3)
            jsonObject.put("params", params3)
            tRTCCloudRoom.callExperimentalAPI(jsonObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Runs inline when already on the main thread and posts otherwise, so one call never runs
     * twice and order on the main thread is kept.
     */
    private fun runOnUiThread(runnable: Runnable) {
        if (mainHandler.looper == Looper.myLooper()) {
            runnable.run()
        } else {
            mainHandler.post(runnable)
        }
    }


    private fun setPCMCallback() {
        tRTCCloudRoom.setAudioFrameListener(object : TRTCCloudListener.TRTCAudioFrameListener {
            // Only locally captured audio is passed on; ByteBuffer.wrap shares the frame's array
            // rather than copying it.
            override fun onCapturedAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame) {
                playerListener?.onAudioRecordByteBuffer(ByteBuffer.wrap(trtcAudioFrame.data), trtcAudioFrame.data.size)

            }

            // The other audio frame hooks are implemented empty, so those frames are dropped.
            override fun onLocalProcessedAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame) {}
            override fun onRemoteUserAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame, s: String) {}
            override fun onMixedPlayAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame) {}
            override fun onMixedAllAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame) {}


            override fun onVoiceEarMonitorAudioFrame(trtcAudioFrame: TRTCCloudDef.TRTCAudioFrame) {}
        })
    }


    private fun setTRTCCloundListener() {
        tRTCCloudRoom.setListener(object : TRTCCloudListener() {
            // Errors and warnings are only logged on the main thread; nothing is retried or
            // reported upward.
            override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle?) {
                runOnUiThread(Runnable {
                    LPFileLog.e(TAG, "onError, errCode = $errCode errMsg = $errMsg extraInfo=$extraInfo")
                })
            }

            override fun onWarning(warningCode: Int, warningMsg: String, extraInfo: Bundle?) {
                runOnUiThread(Runnable {
                    LPFileLog.e(TAG, "onWarning, warningCode = $warningCode warningMsg = $warningMsg extraInfo=$extraInfo")

                })
            }

            // A result of 0 or more means success, and only then is the recorder told that the
            // local user joined; a negative result is only logged.
            override fun onEnterRoom(result: Long) {
                LPFileLog.e(TAG, "local joined, result = $result")
                runOnUiThread(Runnable {


                    if (recorder != null && result >= 0) {
                        (recorder as LPTRTCRecorderImpl).onLocalUserJoined()
                    }
                })
            }

            override fun onExitRoom(reason: Int) {
                runOnUiThread(Runnable {
                    LPFileLog.d(TAG, "onExitRoom" + reason)
                })
            }

            override fun onSwitchRole(errCode: Int, errMsg: String) {
                runOnUiThread(Runnable {
                    LPFileLog.d(TAG, "onSwitchRole" + "errorCode = " + errCode + "errorMsg = " + errMsg)
                })
            }

            // Camera stream availability for a remote user number is forwarded to the player on
            // the main thread.
            override fun onUserVideoAvailable(number: String, available: Boolean) {
                runOnUiThread(Runnable {
                    LPFileLog.d(TAG, "onUserVideoAvailable number = $number available = $available")
                    if (player != null) {
                        (player as LPTRTCPlayerImpl).onUserVideoAvailable(number, available)
                    }
                })
            }

            // Same as above for the sub stream, which TRTC uses for a user's secondary video.
            override fun onUserSubStreamAvailable(number: String, available: Boolean) {
                runOnUiThread(Runnable {
                    LPFileLog.d(TAG, "onUserSubStreamAvailable number = $number available = $available")
                    if (player != null) {
                        (player as LPTRTCPlayerImpl).onUserSubStreamAvailable(number, available)
                    }
                })
            }

            override fun onUserAudioAvailable(number: String?, available: Boolean) {
                runOnUiThread(Runnable {
                    LPFileLog.d(TAG, "onUserAudioAvailable" + "number = " + number + "available = " + available)
                })
            }

            // A null user number is dropped before posting; otherwise the player is notified
            // first, then the listener gets the number mapped to a numeric user id.
            override fun onFirstVideoFrame(number: String?, streamType: Int, width: Int, height: Int) {
                if (number == null) {
                    return
                }
                runOnUiThread(Runnable {
                    LPFileLog.d(TAG, "onFirstVideoFrame" + "number = " + number + "streamType = " + streamType + " width = " + width + " height = " + height)
                    if (player != null) {
                        (player as LPTRTCPlayerImpl).onFirstVideoFrameReceived(number, streamType)
                    }
                    playerListener?.onRenderVideoFrame(sdkContext.getUserId(number).toInt())
                })
            }

            // Only qualities of 3 or more are logged, for the local side and for each remote user;
            // any exception while logging is swallowed.
            override fun onNetworkQuality(localQuality: TRTCCloudDef.TRTCQuality, remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>) {
                runOnUiThread {
                    try {
                        if (localQuality.quality>=3){
                            LPFileLog.d(TAG, "onNetworkQuality localQuality:" + localQuality.quality)
                        }

                        if (remoteQuality.size>0){
                            for (item in remoteQuality){
                                if (item.quality>=3){
                                    LPFileLog.d(TAG, "onNetworkQuality remoteQuality uid:" + item.userId + " quality:" + item.quality)
                                }

                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }

            // Connection state changes and audio route changes are ignored here.
            override fun onTryToReconnect() {
            }

            override fun onConnectionLost() {
            }

            override fun onConnectionRecovery() {

            }

            override fun onAudioRouteChanged(newRoute: Int, oldRoute: Int) {

            }

            // Statistics are only forwarded to the player; the manager itself keeps none.
            override fun onStatistics(statistics: TRTCStatistics) {
                runOnUiThread(Runnable {
                    if (player != null) {
                        (player as LPTRTCPlayerImpl).onStatistics(statistics)
                    }
                })
            }


            // Publishing and CDN results are ignored.
            override fun onStartPublishing(errCode: Int, errMsg: String) {
            }

            override fun onStopPublishing(errCode: Int, errMsg: String) {
            }

            override fun onStartPublishCDNStream(err: Int, errMsg: String) {
            }

            override fun onStopPublishCDNStream(err: Int, errMsg: String) {
            }

            // Splits volume reports into the local user, who goes to the recorder, and remote
            // users, who go to the player keyed by mapped user id.
            override fun onUserVoiceVolume(userVolumes: ArrayList<TRTCCloudDef.TRTCVolumeInfo>, totalVolume: Int) {
                runOnUiThread(Runnable {
                    for (i in userVolumes.indices) {
                        // return@Runnable leaves the whole loop, so a null current user, player or
                        // recorder skips every remaining entry, not only the current one.
                        if (sdkContext.currentUser == null) {
                            return@Runnable
                        }
                        // Volume is scaled to a 0..6 level before being passed on
                        if (userVolumes[i].userId != null
                                && userVolumes[i].userId == sdkContext.currentUser.number) {
                            // The level is volume * 6 / 100 in integer math, so a volume of 55
                            // gives 330 / 100 = 3, and only 100 reaches 6.
                            if (recorder == null) {
                                return@Runnable
                            }
                            (recorder as LPTRTCRecorderImpl).updateVolume(userVolumes[i].volume * 6 / 100)
                        } else {
                            if (player == null) {
                                return@Runnable
                            }
                            // Report ids are user numbers; a mapped id of "0" means no known user
                            // and that entry is skipped.
                            val userId = sdkContext.getUserId(userVolumes[i].userId)
                            if (userId != "0") (player as LPPlayerBase).notifyVolumeChange(userId, userVolumes[i].volume * 6 / 100)
                        }
                    }
                })
            }
        })
    }

    /**
     * Computes the whiteboard pixel size from the screen and the teacher layout, and stores it in
     * the XStream manager's companion for enterXSRoom to read.
     */
    private fun setWhiteboardPixelSize() {
        val screenHeight = DisplayUtils.getScreenHeightPixels(sdkContext.context)
        val screenWidth = DisplayUtils.getScreenWidthPixels(sdkContext.context)
        var width: Int
        var height: Int

        // If either screen dimension reads 0, the size falls back to 960 by 540 in the FLOW
        // layout, or 960 by 720 otherwise.
        if (screenHeight == 0 || screenWidth == 0) {
            width = 960
            if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.FLOW) {
                height = 540
            } else {
                height = 720
            }
        } else {

            // Tests whether the screen is at least 16:9 wide, using the height rounded down to
            // even. For 2340x1080: 21060 >= 17280, so FLOW gives 1080 high and 1920 wide, capped
            // to 1440x810, and the other layout gives 1440x1080.
            if (screenWidth * 9 >= screenHeight / 2 * 2 * 16) {
                if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.FLOW) {
                    height = screenHeight / 2 * 2
                    width = height / 9 * 16
                    if (width > 1440) {
                        width = 1440
                        height = width / 16 * 9
                    }
                } else {
                    height = screenHeight / 2 * 2
                    width = height / 3 * 4
                    if (width > 1440) {
                        width = 1440
                        height = width / 4 * 3
                    }
                }
            } else {
                // Screens narrower than 16:9 take three quarters of the width, capped at 1440 and
                // made even. For 1280x800: 12800 > 11520 picks this branch, giving a width of 960
                // and then 540 (FLOW) or 720.
                width = Math.min(screenWidth / 4 * 3, 1440) / 2 * 2
                if (LiveSDK.teacherStreamLayoutType == LPConstants.TeacherStreamLayoutType.FLOW) {
                    height = width / 16 * 9
                } else {
                    height = width / 4 * 3
                }
            }
        }

        // These are shared static fields, so the last manager to compute them sets the size for
        // every reader.
        LPXStreamManager.Companion.whiteboardHeight = height
        LPXStreamManager.Companion.whiteboardWidth = width
    }

    /**
     * When a teacher stream position update carries a camera entry, the player recomputes the
     * teacher stream type; updates without one are ignored.
     */
    private fun subscribeObservers() {
        subscriptionOfTeacherStreamPosition = sdkContext.globalVM.publishSubjectTRTCTeacherStreamPosition
                .subscribeWith(object : LPErrorPrintSubscriber<LPResRoomTeacherStreamPosition>() {
                    override fun call(streamPosition: LPResRoomTeacherStreamPosition) {
                        if (streamPosition.camera != null) {
                            (player as LPTRTCPlayerImpl).updateTRTCTeacherStreamType()
                        }

                    }

                })

    }

    /**
     * Does nothing when subscribeObservers never ran.
     */
    private fun unSubscribeObservers() {
        subscriptionOfTeacherStreamPosition?.let {
            LPRxUtils.unSubscribe(it)
        }
    }

    /**
     * Sizes the whiteboard first, then sets up the XStream system utility and creates a new render
     * manager and room; it does not release an earlier room.
     */
    fun createXSRoom() {
        setWhiteboardPixelSize()
        val appContext = sdkContext.context.applicationContext
        sdkContext.initXStreamSystemUtil()
        xsRenderManager = RenderManager(appContext)

        // The FLOW template uses one CDN stream, and every other template uses several.
        xsRoom = Room(sdkContext.context, 0L, if (LiveSDK.templateType == LPConstants.ClassTemplateType.FLOW)
            Room.CDNStreamMode.SingleStream else Room.CDNStreamMode.MultiStream)

    }

    /**
     * Base cleanup runs first, then the observers are removed, then the TRTC room and the XStream
     * room are released.
     */
    override fun destroy() {
        super.destroy()
        unSubscribeObservers()
        destructTRTCRoom()
        leaveXSRoom()
    }

    /**
     * Does nothing unless the room info has an xmpp server address; otherwise it creates the room,
     * joins as a viewer, sets the whiteboard size and attaches callbacks.
     */
    fun enterXSRoom() {
        if (sdkContext.roomInfo.xmpp == null || sdkContext.roomInfo.xmpp.isEmpty()) {
            return
        }
        createXSRoom()
        // The XStream login uses the current user's userId, while the profile's userNumber below
        // holds the user number that TRTC uses.
        val userId = sdkContext.currentUser.userId
        // Joins as a viewer that requests streams automatically, with a 320x240 video profile and
        // 200 * 1024 = 204800 as the send bitrate cap.
        val profile = Room.Profile().apply {
            enableAdaptiveResolution = false
            clientRole = Room.ClientRole.CLIENT_ROLE_VIEWER
            videoWidth = 320
            videoHeight = 240
            sendMaxBitrate = 200 * 1024
            keyFrameInterval = 3000
            participantsNumber = 10000
            autoRequestStream = true
            spatialLayers = 1
            externalJsonConfig = ""
            temporalLayers = 2
            serverAddress = sdkContext.roomInfo.xmpp
            acceleratedTurnServer = sdkContext.roomInfo.accelerated_turn_server ?: ""
            userNumber = sdkContext.currentUser.number
            dataChannelTemplatePath = "/sdcard/data"
            settingJson = ""
            classSetting =""
            userName = sdkContext.currentUser?.name ?: ""

        }


        val xsToken = sdkContext.masterInfo.xStreamToken
        xsRoom?.joinRoom(sdkContext.roomId, userId.toString(), profile, if (TextUtils.isEmpty(xsToken)) "YzNmYzQ5NGE1YmVkM2VkNGI1Mzc5YjhmOTYzMzJmODI0N2M0NWE1NC0xNTYyODM4MDgz" else xsToken)
        // Applies the size that setWhiteboardPixelSize stored during createXSRoom.
        xsRoom?.setWhiteboardPixelSize(LPXStreamManager.Companion.whiteboardWidth, LPXStreamManager.Companion.whiteboardHeight);
        // The callbacks are attached after joinRoom is called.
        xsRoom?.attachCallback(object : RoomCallback {
            override fun onLoginSuccessed() {}
            // Asks the listener to rejoin only when InjectControl.adjustTrtcPaint is set;
            // otherwise the event is ignored.
            override fun onCallNeedRejoin() {
                if (InjectControl.adjustTrtcPaint) {
                    runOnUiThread(Runnable {
                        LPFileLog.d(TAG, "XStream onCallNeedRejoin")
                        if (playerListener != null) {
                            playerListener?.onNeedReJoinRoom()
                        }
                    })
                }
            }

            override fun onLocalUserJoined() {
                runOnUiThread(Runnable {
                    Log.d("trtcxs","onLocalUserJoined")
                    LPFileLog.d(TAG, "XStream onLocalUserJoined")

                })
            }

            override fun onLocalUserLeaved(error: Room.EngineErrorTypeT?) {}
            override fun onError(ID: String?, error: Room.EngineErrorTypeT?) {}
            override fun onRemoteVideoStreamCreated(ID: String?, streamID: String?, userSetting: String?) {}
            override fun onRemoteVideoSourceAdded(ID: String?, streamID: String?, userSetting: String?) {}
            override fun onRemoteAudioSourceAdded(ID: String?, streamID: String?, userSetting: String?) {}
            override fun onRemoteVideoSourceRemoved(ID: String?, streamID: String?) {}
            override fun onRemoteAudioSourceRemoved(ID: String?, streamID: String?) {}
            override fun onRemoteDataSourceRemoved(imei: String?, streamID: String?) {}
            override fun onRemoteVideoStreamRemoved(streamId: String?, who: String?) {}
            // When a data stream goes away, the player is told its id; with no player nothing is
            // logged either.
            override fun onRemoteDataStreamRemoved(uid: String?, streamID: String?) {
                runOnUiThread(Runnable {
                    if (player != null) {
                        (player as LPTRTCPlayerImpl).onRemoteDataStreamRemoved(streamID!!)
                        LPFileLog.d(TAG, "onRemoteDataStreamRemoved $uid $streamID")
                    }
                })
            }

            override fun onUsersVolumeChanged(volumes: Array<RoomCallback.UserVolume>?) {}
            override fun onRemoteVideoResize(streamId: String?, who: String?, videoWidth: Int, videoHeight: Int) {}
            // Each announced data source is requested right away, and the stream-created event is
            // what follows from that request.
            override fun onRemoteDataSourceAdded(uid: String, streamId: String, userSetting: String) {
                runOnUiThread {
                    xsRoom?.requestDataStream(streamId)
                    LPFileLog.d(TAG, "onRemoteDataSourceAdded $uid $streamId $userSetting")
                }
            }

            // userSetting is JSON parsed into a video option model, and its sourceLocation tells
            // the player where to place the whiteboard.
            override fun onRemoteDataStreamCreated(uid: String, streamId: String, userSetting: String) {
                runOnUiThread {
                    if (player != null) {
                        var option = LPJsonUtils.parseString(userSetting, LPXStreamVideoOptionModel::class.java) as LPXStreamVideoOptionModel
                        (player as LPTRTCPlayerImpl).whiteboardLocation = option.sourceLocation
                        LPFileLog.d(TAG, "onRemoteDataStreamCreated $uid $streamId $userSetting")
                    }
                }
            }

            override fun onRemoteUserJoined(s: String?) {}
            override fun onRemoteUserLeaved(who: String?) {}
            // Only first frames of type "paint" are acted on, and the player is told only when it
            // is the TRTC implementation.
            override fun onFirstDataFrameReceived(streamID: String, type: String) {
                runOnUiThread(Runnable {
                    if (type == "paint") {
                        if (player != null) {
                            if (player is LPTRTCPlayerImpl) {
                                (player as LPTRTCPlayerImpl).onFirstXSPaintFrameReceived(streamID)
                            }
                            LPFileLog.d(TAG, "onFirstDataFrameReceived $streamID $type player != null")
                        }
                        LPFileLog.d(TAG, "onFirstDataFrameReceived $streamID $type")
                    }
                })
            }

            override fun onFirstVideoFrameReceived(ID: String?, streamID: String?, dataType: String?) {}
            override fun onEvent(code: Int, msg: String?) {}
            override fun onAudioFrameStereo(frame: ByteBuffer?, cbSize: Int, samplingRate: Int, numChan: Int) {}
            override fun onDataMessage(streamId: String?, who: String?, message: String?, source: String?) {}

            // Only updates whose sourceType is "paint" move the whiteboard, and the layout is
            // redone only when the player already has a whiteboard view.
            override fun onRemoteVideoStreamUpdated(userId: String, streamId: String, userSetting: String) {
                runOnUiThread(Runnable {
                    LPFileLog.d(TAG, "onRemoteVideoStreamUpdated $userId $streamId $userSetting")
                    var option = LPJsonUtils.parseString(userSetting, LPXStreamVideoOptionModel::class.java) as LPXStreamVideoOptionModel
                    if (option.sourceType == "paint") {
                        if (player != null) {
                            (player as LPTRTCPlayerImpl).whiteboardLocation = option.sourceLocation
                            if ((player as LPTRTCPlayerImpl).whiteboardView != null) {
                                (player as LPTRTCPlayerImpl).onUpdateWhiteboardViewLayout()
                            }
                        }
                    }
                })
            }

            override fun onStreamVideoFreezed(ID: String?, streamID: String?, isFreezed: Int) {}
            override fun onSpeakingStatusChanged(ID: String?, isSpeaking: Boolean) {}
        })
    }

    /**
     * Returns the paint client of the current XStream room, or null before a room exists or after
     * leaveXSRoom.
     */
    val WBClient: WBPaint?
        get() {
            if (xsRoom != null) {
                return xsRoom?.whiteboardPaint
            }
            return null
        }


    /**
     * Unbinds and destroys the player's whiteboard render, then destroys the render manager, then
     * leaves, detaches and destroys the room; both fields end up null.
     */
    fun leaveXSRoom() {
        LPFileLog.d(LPXStreamManager::class.java, "leave teamwork room")
        if (player != null) {
            if ((player as LPTRTCPlayerImpl).whiteboardView != null) {
                if (xsRenderManager != null) {
                    xsRenderManager?.unbindRenderWithStream((player as LPTRTCPlayerImpl).whiteboardView)
                }
                if (xsRenderManager != null) {
                    xsRenderManager?.destroyRender((player as LPTRTCPlayerImpl).whiteboardView);
                }
            }
        }

        // The render manager is destroyed only after the whiteboard view's render has been
        // released from it.
        if (xsRenderManager != null) {
            xsRenderManager?.destroy()
            xsRenderManager = null

        }
        // The room is left before its callback is detached, so callbacks raised while leaving
        // still reach this manager.
        if (xsRoom != null) {
            xsRoom?.leaveRoom()
        }
        if (xsRoom != null) {
            xsRoom?.detachCallback()
        }
        if (xsRoom != null) {
            xsRoom?.destroy()
            xsRoom = null
        }
    }

}
