/*
 * Runs one AliRtcEngine session that pushes the student's camera into an interactive-live channel
 * and pulls one remote audio/video stream, shown in a reusable TextureView as the AI stream.
 * bindStudentViewContainer must run before joinChannel, because it installs the encoder settings,
 * local canvas, event listener and notify callbacks that react to the join. Two flags steer the
 * remote side: needToPullTeacherStream decides whether remote tracks are rendered, and
 * hasAIStreamComing remembers that a stream already arrived so startPullAIStream can attach it at
 * once. Progress and failures are sent to AIStreamPlayerStateManager, the action listener, the
 * error refresh helper and ILivePlayerManager, and releaseAll destroys the engine.
 */
package com.ixtavan.syrabex.course.aistream.aliyun

import android.content.Context
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.alivc.rtc.AliRtcEngine
import com.alivc.rtc.AliRtcEngineEventListener
import com.alivc.rtc.AliRtcEngineNotify
import com.alivc.rtc.AliRtcRemoteUserInfo
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.widget.toast.CommonToast
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayer
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayerPullListener
import com.ixtavan.syrabex.course.manager.iinterface.ILivePlayerManager
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerErrorRefreshHelper
import com.ixtavan.syrabex.course.utils.TextureViewOutLineProvider
import com.ixtavan.user.UserConstants

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The context is used to get the engine, create render views and show toasts. The scope only
 * launches remote-canvas setup on the main dispatcher.
 */
class AliyunAIStreamPlayer(context: Context, scope: CoroutineScope) : IAIStreamPlayer {
    private val TAG = "AliyunAIStreamPlayer"
    private val mContext: Context = context
    private val viewModelScope: CoroutineScope = scope
    /**
     * Told through onAiStreamAvailable and onAiStreamComplete when a remote stream with both
     * tracks appears or loses a track.
     */
    private var mLiveCourseLiveActionListener: LiveCourseLiveActionListener?=null
    /**
     * onError is called on three paths: a failing join result, a Failed connection status, and
     * onConnectionLost.
     */
    var mErrorRefreshHelper: LiveCourseManagerErrorRefreshHelper?=null
    //ai的使用和展示
    private var needToPullTeacherStream = false
    /**
     * 有AI流进来，而且拉流成功
     */
    private var hasAIStreamComing = false
    /**
     * Last uid seen in onRemoteTrackAvailableNotify. It is stored even while not pulling, so a
     * later startPullAIStream can look up that user's canvas. It stays empty until the first
     * notify.
     */
    private var mUid: String = ""
    /**
     * Replaced by a fresh instance on every startPullAIStream, so callbacks always report to the
     * manager of the latest pull request.
     */
    private var mAliyunAIStateManager = AIStreamPlayerStateManager()
    private val engine: AliRtcEngine
    /**
     * Created in init so bindTeacherViewContainer can place it in a layout before any remote
     * stream exists. It is recreated only if it is null when a stream is attached.
     */
    private var aiTextureView : TextureView?
    private var aiStreamFrameLayout: FrameLayout?=null
    /**
     * Built once by createPushVideoCanvas and reused. onResume changes its rotation in place.
     */
    private var localViewConfig: AliRtcEngine.AliRtcVideoCanvas?=null
    private var mILivePlayerManager : ILivePlayerManager ?= null
    /**
     * Set by joinChannel. stopPullAIStream clears this uid's remote view.
     */
    private var teacherId : String = ""
    init {
        engine = AliRtcEngine.getInstance(mContext) as AliRtcEngine
        aiTextureView = engine.createRenderTextureView(mContext)
    }
    override fun setLiveActionListener(listener: LiveCourseLiveActionListener) {
        mLiveCourseLiveActionListener = listener
    }

    override fun setLiveCourseManagerErrorRefreshHelper(errorRefreshHelper: LiveCourseManagerErrorRefreshHelper?) {
        mErrorRefreshHelper = errorRefreshHelper
    }

    override fun setILivePlayerManager(iLivePlayerManager: ILivePlayerManager) {
        mILivePlayerManager = iLivePlayerManager
    }

    /**
     * 获得学生态视频混流的元素
     * 1.本地渲染
     */
    override fun bindStudentViewContainer(context: Context, pushLayout: FrameLayout) {
        // Leaves any joined channel and stops audio capture before reconfiguring, so the settings
        // below apply before the next joinChannel.
        XLog.d(TAG, "createAIStreamPlayer")
        engine.leaveChannel()
        engine.stopAudioCapture()

        val videoEncoderConfiguration = AliRtcEngine.AliRtcVideoEncoderConfiguration()

        // Encodes 320x240 at 15 fps with a keyFrameInterval of 2000, as the SDK takes it.
        videoEncoderConfiguration.keyFrameInterval = 2000
        videoEncoderConfiguration.dimensions = AliRtcEngine.AliRtcVideoDimensions(320, 240)
        videoEncoderConfiguration.frameRate =
            AliRtcEngine.AliRtcVideoEncoderFrameRate.AliRtcVideoEncoderFrameRate_FPS_15.value
        engine.setCapturePipelineScaleMode(AliRtcEngine.AliRtcCapturePipelineScaleMode.AliRtcCapturePipelineScaleModePost)
        engine.setVideoEncoderConfiguration(videoEncoderConfiguration)
        // Starts in the Live role of interactive-live. startPushUserStream switches to Interactive
        // to publish, and stopPushUserStream switches back.
        engine.channelProfile = AliRtcEngine.AliRTCSdkChannelProfile.AliRTCSdkInteractiveLive
        engine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkLive)

        // The local canvas is attached to pushLayout only the first time. See
        // createPushVideoCanvas.
        engine.setLocalViewConfig(
            createPushVideoCanvas(context, pushLayout),
            AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera
        )

        engine.setAudioProfile(
            AliRtcEngine.AliRtcAudioProfile.AliRtcEngineHighQualityMode,
            AliRtcEngine.AliRtcAudioScenario.AliRtcSceneMediaMode
        )

        engine.setRtcEngineEventListener(aliRtcEngineEventListener)

        // Remote-user callbacks. The track notify is the only one that changes this player's
        // state.
        engine.setRtcEngineNotify(object : AliRtcEngineNotify() {
            override fun onRemoteTrackAvailableNotify(
                uid: String,
                audioTrack: AliRtcEngine.AliRtcAudioTrack,
                videoTrack: AliRtcEngine.AliRtcVideoTrack
            ) {
                super.onRemoteTrackAvailableNotify(uid, audioTrack, videoTrack)
                XLog.e(TAG, "onRemoteTrackAvailableNotify $videoTrack $audioTrack")
                XLog.d("LiveQuestionState","onRemoteTrackAvailableNotify")
                mUid = uid
                // While no pull is requested, every track notify unsubscribes all remote streams
                // through stopPullAIStream. This undoes the subscribe-all done after a successful
                // join.
                if (!needToPullTeacherStream) {
                    XLog.d(TAG, "这个时候不需要拉流和播放流~")
                    stopPullAIStream()
                    return
                }
                // A stream counts as available only when both video and audio tracks are present.
                // For example, camera plus mic starts playback, while a video track of
                // AliRtcVideoTrackNo goes to the end branch.
                if (videoTrack != AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackNo && audioTrack != AliRtcEngine.AliRtcAudioTrack.AliRtcAudioTrackNo) {
                    //开始拉流
                    hasAIStreamComing = true
                    AppConfig.isDebug()
                    // Canvas and view work runs on the main dispatcher of the supplied scope. The
                    // available events fire only after the remote view is configured.
                    viewModelScope.launch(Dispatchers.Main) {
                        val liveInfo = engine.getUserInfo(uid)
                        var videoCanvas = liveInfo?.cameraCanvas
                        if(aiTextureView == null){
                            XLog.d(TAG, "createRenderTextureView")
                            aiTextureView = engine?.createRenderTextureView(context)
                        }
                        // Keeps the SDK's own canvas if it already has a view. Otherwise it wraps
                        // aiTextureView in a new Auto-mode canvas. The result stays null only if
                        // aiTextureView could not be created.
                        videoCanvas = aiTextureView?.let {
                            createCanvasIfNull(videoCanvas, it)
                        }
                        engine?.setRemoteViewConfig(
                            videoCanvas,
                            uid,
                            AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera
                        )
                        mLiveCourseLiveActionListener?.onAiStreamAvailable()
                        mAliyunAIStateManager.onAIStreamAvailable()
                    }
                } else {
                    XLog.d(TAG, "stop ai stream $hasAIStreamComing")
                    AppConfig.isDebug()
                    // hasAIStreamComing makes completion report once per stream. A second
                    // track-lost notify, or one before any stream arrived, returns without
                    // notifying.
                    if (!hasAIStreamComing) {
                        return
                    }
                    hasAIStreamComing = false
                    mAliyunAIStateManager.onAIStreamComplete()
                    mLiveCourseLiveActionListener?.onAiStreamComplete()
                    XLog.d("LiveQuestionState","onRemoteTrackAvailableNotify end")
                }
            }

            override fun onRemoteUserOnLineNotify(uid: String, elapsed: Int) {
                super.onRemoteUserOnLineNotify(uid, elapsed)
                XLog.e(TAG, "onRemoteUserOnLineNotify $uid $elapsed")
            }

            override fun onFirstVideoFrameReceived(
                uid: String?,
                videoTrack: AliRtcEngine.AliRtcVideoTrack?,
                timeCost: Int
            ) {
                super.onFirstVideoFrameReceived(uid, videoTrack, timeCost)
                AppConfig.isDebug()
                XLog.e(TAG, "onFirstVideoFrameReceived $uid $videoTrack $timeCost needToUseAiStream $needToPullTeacherStream")
                // Switches the live player to the AI stream only when a pull is active, so a frame
                // arriving after stopPullAIStream leaves the player as it is.
                if(needToPullTeacherStream){
                    mILivePlayerManager?.changeToVideo("LIVE_PLAYER_AI_STREAM")
                }
            }

            override fun onFirstRemoteVideoFrameDrawn(
                uid: String,
                videoTrack: AliRtcEngine.AliRtcVideoTrack,
                width: Int,
                height: Int,
                elapsed: Int
            ) {
                super.onFirstRemoteVideoFrameDrawn(uid, videoTrack, width, height, elapsed)
                XLog.e(TAG, "onFirstRemoteVideoFrameDrawn")
            }

            override fun onRtcRemoteVideoStats(stats: AliRtcEngine.AliRtcRemoteVideoStats?) {
                super.onRtcRemoteVideoStats(stats)

                XLog.d(TAG, "onRtcRemoteVideoStats ==> ${stats.toString()}")
            }

            override fun onRtcRemoteAudioStats(stats: AliRtcEngine.AliRtcRemoteAudioStats?) {
                super.onRtcRemoteAudioStats(stats)
                XLog.d(TAG, "onRtcRemoteAudioStats ==> ${stats.toString()}")
            }

            override fun onAliRtcStats(stats: AliRtcEngine.AliRtcStats?) {
                super.onAliRtcStats(stats)
            }

            // The server ended this session. The room is exited with a user-facing reason and exit
            // = true.
            override fun onBye(code: Int) {
                super.onBye(code)
                XLog.d(TAG, "onBye $code")
                mILivePlayerManager?.exitLiveRoom(reason = "已使用其他设备进入教室，当前教室退出。",exit = true)
            }
        })
    }

    /**
     * Returns videoCanvas unchanged when it exists and has a view, and textureView is then not
     * attached to it. Otherwise it builds a new canvas with Auto render mode on textureView.
     */
    private fun createCanvasIfNull(videoCanvas: AliRtcEngine.AliRtcVideoCanvas?,textureView: TextureView): AliRtcEngine.AliRtcVideoCanvas {
        val canvas = if (videoCanvas == null || videoCanvas?.view == null) {
            val cvs = AliRtcEngine.AliRtcVideoCanvas()
            cvs.view = textureView
            cvs.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto
            cvs
        } else {
            videoCanvas
        }
        XLog.d(TAG, "createCanvasIfNull ${canvas.renderMode}")
        return canvas
    }

    /**
     * Channel, connection, publish and device events. localDeviceExceptionShown belongs to this
     * listener instance and limits the device toast to one per player.
     */
    private val aliRtcEngineEventListener = object : AliRtcEngineEventListener() {
            var localDeviceExceptionShown = false

            override fun onJoinChannelResult(result: Int, channel: String, userId: String, elapsed: Int) {
                super.onJoinChannelResult(result, channel, userId, elapsed)
                XLog.e(TAG,"onJoinChannelResult ->  result=${result},channel=${channel},userId:${userId},elapsed=${elapsed} $teacherId")
                // Both 0 and -1 take the success path. Any other result reports an error to the
                // state manager and the refresh helper.
                if(result != 0 && result != -1){
                    AppConfig.isDebug()
                    XLog.d(TAG,"onJoinChannelResult -> error -> 加入教室异常~~~请重新进入")
                    mAliyunAIStateManager?.onAIStreamError("加入教室异常")
                    mErrorRefreshHelper?.onError()
                }else{
                    // Subscribes to all remote audio and video and starts the local preview after
                    // a successful join.
                    engine.subscribeAllRemoteAudioStreams(true);
                    engine.subscribeAllRemoteVideoStreams(true);
                    engine.startPreview()
                }
            }
            override fun onOccurWarning(warn: Int, msg: String) {
                super.onOccurWarning(warn, msg)
                XLog.e(TAG, "onOccurWarning  : $warn  msg : $msg")
            }

            override fun onOccurError(error: Int, msg: String) {
                super.onOccurError(error, msg)
                XLog.e(TAG, "onOccurError  : $error  msg : $msg")
            }

            override fun onConnectionStatusChange(
                status: AliRtcEngine.AliRtcConnectionStatus,
                reason: AliRtcEngine.AliRtcConnectionStatusChangeReason
            ) {
                super.onConnectionStatusChange(status, reason)
                XLog.d(TAG, "onConnectionStatusChange $status reason : $reason")
                // Only the Failed status is treated as an error. Other status changes are just
                // logged.
                if(status == AliRtcEngine.AliRtcConnectionStatus.AliRtcConnectionStatusFailed){
                    XLog.d(TAG,"onConnectionStatusChange -> error:加入教室异常~~~请重新进入")
                    mAliyunAIStateManager?.onAIStreamError("教室连接状态异常")
                    mErrorRefreshHelper?.onError()
                }
            }

            // This overload of the join result only logs. Error handling is in the overload with
            // userId.
            override fun onJoinChannelResult(result: Int, channel: String?, elapsed: Int) {
                super.onJoinChannelResult(result, channel, elapsed)
                XLog.d(TAG, "onJoinChannelResult")
            }

            override fun onLeaveChannelResult(result: Int, stats: AliRtcEngine.AliRtcStats?) {
                super.onLeaveChannelResult(result, stats)
                XLog.d(TAG, "onLeaveChannelResult -> result=$result,AliRtcEngine.AliRtcStats=$stats")
            }

            override fun onAudioPublishStateChanged(
                audioTrack: AliRtcEngine.AliRtcAudioTrack?,
                oldState: AliRtcEngine.AliRtcPublishState?,
                newState: AliRtcEngine.AliRtcPublishState?,
                elapseSinceLastState: Int,
                channel: String?
            ) {
                super.onAudioPublishStateChanged(
                    audioTrack,
                    oldState,
                    newState,
                    elapseSinceLastState,
                    channel
                )
                XLog.d(TAG, "onAudioPublishStateChanged state oldState : ${oldState?.name}  newState : ${newState?.name}" + " channel : $channel")

            }

            override fun onVideoPublishStateChanged(
                oldState: AliRtcEngine.AliRtcPublishState?,
                newState: AliRtcEngine.AliRtcPublishState?,
                elapseSinceLastState: Int,
                channel: String?
            ) {
                super.onVideoPublishStateChanged(oldState, newState, elapseSinceLastState, channel)
                XLog.d(TAG, "onVideoPublishStateChanged state oldState : ${oldState?.name}  newState : ${newState?.name}" + " channel : $channel")

                // Maps video publish states to the publish listener, with a null channel passed as
                // an empty string. States other than Published and NoPublish are ignored.
                when(newState){
                    AliRtcEngine.AliRtcPublishState.AliRtcStatsPublished ->{
                        publishUserStreamListener?.onStartPublish(channel ?: "")
                    }
                   AliRtcEngine.AliRtcPublishState.AliRtcStatsNoPublish ->{
                        publishUserStreamListener?.onEndPublish(channel ?: "")
                    }
                    else -> {

                    }
                }
            }

            // Handled like a failed connection: the state manager gets an error and the refresh
            // helper is triggered.
            override fun onConnectionLost() {
                super.onConnectionLost()
                XLog.d(TAG, "onConnectionLost")
                mAliyunAIStateManager?.onAIStreamError("教室连接丢失")
                mErrorRefreshHelper?.onError()
            }

            override fun OnLocalDeviceException(
                deviceType: AliRtcEngine.AliRtcEngineLocalDeviceType?,
                exceptionType: AliRtcEngine.AliRtcEngineLocalDeviceExceptionType?,
                message: String?
            ) {
                super.OnLocalDeviceException(deviceType, exceptionType, message)
                XLog.d(TAG, "OnLocalDeviceException -> deviceType=$deviceType,exceptionType=$exceptionType,message=$message")
                // Turns the exception type into a user tip. Unlisted or null types give an empty
                // string, so no toast is shown for them.
                val qualityTipMsg = when (exceptionType) {
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeUnknown -> "未知设备异常"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeMicOpenFail -> "麦克风打开失败"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeMicInterrupt -> "麦克风被打断"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeMicAuthFail -> "麦克风无权限"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeMicNotAvailable -> "无可用麦克风"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeSpeakerOpenFail -> "扬声器打开失败"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeSpeakerInterrupt -> "扬声器被打断"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeSpeakerNotAvailable -> "无可用扬声器"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeAudioDeviceException -> "音频设备异常"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeCameraOpenFail -> "摄像头打开失败"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeCameraInterrupt -> "摄像头被打断"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeCameraAuthFail -> "摄像头无权限"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeDisplayExecption -> "显示设备异常"
                    AliRtcEngine.AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeVideoDeviceException -> "视频设备异常"
                    else -> ""
                }

                if(!localDeviceExceptionShown && qualityTipMsg.isNotEmpty()){
                    // MainScope runs on the main dispatcher, so the toast is built there whatever
                    // thread delivers this callback. The flag is set right away, so later
                    // exceptions show nothing.
                    MainScope().launch {
                        CommonToast.Builder(mContext)
                            .setMessage("${qualityTipMsg}，建议酌情重启设备，以便恢复应用功能。")
                            .create()
                            .show()
                    }
                    localDeviceExceptionShown = true
                }

            }

        }
    /**
     * Only resets rotation on the local canvas. It does nothing until createPushVideoCanvas has
     * run.
     */
    override fun onResume() {
        localViewConfig?.rotationMode = AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_0
    }

    override fun onPause() {
    }

    /**
     * Auth info is built from the constant app id and key, startTime, roomId and the current
     * user's id. The join outcome comes later through onJoinChannelResult. The return value here
     * is only logged.
     */
    override fun joinChannel(
        roomId: String,
        startTime: Long,
        rtcUid: Int,
        rtcToken: String,
        teacherUid: String
    ) {
        teacherId = teacherUid
        val authInfo = AliyunAiStreamPlayerConstants.getLiveAuthInfo(AliyunAiStreamPlayerConstants.liveAppId,
            AliyunAiStreamPlayerConstants.liveAppKey,startTime, roomId, UserConstants.userInfo.userId)
        XLog.d(TAG, "joinChannel -> appId=${authInfo.appId}, channelId=${authInfo.channelId}, userId=${authInfo.userId}, timestamp=${authInfo.timestamp}")
        val channelRes = engine.joinChannel(authInfo, UserConstants.userInfo.userId)
        engine.startPreview()
        XLog.d(TAG,"Join channel $channelRes")
    }


    override fun startPushPreview() {
        XLog.d(TAG, "startPushPreview")
        engine.startPreview()
    }

    /**
     * Discards the previous state manager and starts a new one for requestId. If a stream already
     * arrived, it is marked available, the player switches to it, and its canvas for mUid is set
     * up at once on the caller's thread.
     */
    override fun startPullAIStream(
        requestId: String, iAIStreamPlayerPullListener: IAIStreamPlayerPullListener
    ) {
        XLog.d(TAG,"startPullAIStream -> hasAIStreamComing=$hasAIStreamComing")
        mAliyunAIStateManager.clear()
        mAliyunAIStateManager = AIStreamPlayerStateManager()

        mAliyunAIStateManager!!.startPullAIStream(requestId, iAIStreamPlayerPullListener, this)

        if (hasAIStreamComing) {
            mAliyunAIStateManager!!.onAIStreamAvailable()
            mILivePlayerManager?.changeToVideo("LIVE_PLAYER_AI_STREAM")
            var userInfo: AliRtcRemoteUserInfo? = engine?.getUserInfo(mUid)
            var videoCanvas: AliRtcEngine.AliRtcVideoCanvas? = userInfo?.cameraCanvas
            if(aiTextureView == null){
                XLog.d(TAG, "createRenderTextureView")
                aiTextureView = engine?.createRenderTextureView(mContext)
            }
            videoCanvas = aiTextureView?.let {
                createCanvasIfNull(videoCanvas, it)
            }
            engine?.setRemoteViewConfig(
                videoCanvas,
                mUid,
                AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera
            )
        }
        // Setting the flag lets later track notifies render the stream instead of unsubscribing.
        // Subscribing again makes the engine deliver remote tracks.
        needToPullTeacherStream = true
        engine?.subscribeAllRemoteVideoStreams(true);
        engine?.subscribeAllRemoteAudioStreams(true);//开启拉流
    }


    /**
     * Stops the current state manager, clears the pull flag, detaches the remote view for
     * teacherId and unsubscribes all remote streams. hasAIStreamComing is kept, and only
     * setAIStreamFinished or a track-lost notify clears it.
     */
    override fun stopPullAIStream() {
        XLog.d(TAG, "stopPullAIStream")
        mAliyunAIStateManager?.stopPullAIStream()
        needToPullTeacherStream = false
        engine?.setRemoteViewConfig(
            null,
            teacherId,
            AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera
        )
        engine?.subscribeAllRemoteVideoStreams(false);
        engine?.subscribeAllRemoteAudioStreams(false);
    }


    /**
     * Switching to the Interactive role publishes the local stream. The result comes back through
     * onVideoPublishStateChanged to the publish listener.
     */
    override fun startPushUserStream() {
        engine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkInteractive)
    }


    override fun stopPushUserStream() {
        engine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkLive)
    }

    /**
     * Runs on a new IO scope, and failures are only logged by the handler. Empty listener and
     * notify objects are installed before leaving, so late callbacks no longer reach this player.
     * After destroy the engine must not be used through this instance.
     */
    override fun releaseAll() {
        CoroutineScope(Dispatchers.IO+CoroutineExceptionHandler { _, e ->
            XLog.e(TAG, "releaseAll $e")
        }).launch {
            engine.setClientRole(AliRtcEngine.AliRTCSdkClientRole.AliRTCSdkLive)
            engine.setRtcEngineEventListener(object : AliRtcEngineEventListener() {})
            engine.setRtcEngineNotify(object : AliRtcEngineNotify() {})
            engine.leaveChannel()
            engine.destroy()
        }
    }

    /**
     * Affects only the remote AI view, not the local push view.
     */
    override fun setVisible(visibility: Int) {
        aiTextureView?.visibility = visibility
    }

    /**
     * Returns false when no AI view exists, and otherwise whether that view is VISIBLE.
     */
    override fun getVisible(): Boolean {
        return if(aiTextureView != null){
            aiTextureView?.visibility == View.VISIBLE
        }else{
            false
        }
    }

    /**
     * Clears the arrival flag, so the next startPullAIStream waits for a new track notify instead
     * of attaching the old stream.
     */
    override fun setAIStreamFinished() {
        hasAIStreamComing = false
    }

    /**
     * Moves aiTextureView from any previous parent into container, since a view can have only one
     * parent. A null container is stored but leaves the view where it is.
     */
    override fun bindTeacherViewContainer(container: FrameLayout?) {
        XLog.d(TAG,"aiStreamFrameLayout ${aiStreamFrameLayout} aiTextureView ${aiTextureView} ${aiTextureView?.parent}")
        aiStreamFrameLayout = container
        if(aiStreamFrameLayout != null){
            if(aiTextureView?.parent != null){
                (aiTextureView?.parent as ViewGroup)?.removeView(aiTextureView)
            }
            aiStreamFrameLayout?.addView(aiTextureView)
        }
    }

    /**
     * Receives start and end of local video publishing, as reported by onVideoPublishStateChanged.
     */
    var publishUserStreamListener : LivePlayerManager.OnPublishUserStreamListener ?= null
    override fun setOnPublishUserStreamListener(listener: LivePlayerManager.OnPublishUserStreamListener) {
        publishUserStreamListener = listener
    }

    /**
     * 本地渲染view
     */
    private fun createPushVideoCanvas(context: Context, pushLayout: FrameLayout) : AliRtcEngine.AliRtcVideoCanvas {
        // The canvas is built and added to pushLayout only on the first call. Later calls return
        // the same canvas and do not add it to a different pushLayout.
        if (localViewConfig == null) {
            localViewConfig = AliRtcEngine.AliRtcVideoCanvas()
            localViewConfig!!.view = engine.createRenderTextureView(context)
            if (localViewConfig?.view?.parent != null) {
                (localViewConfig!!.view.parent as ViewGroup).removeView(localViewConfig!!.view)
            }
            if(localViewConfig != null && localViewConfig?.view != null) {
                // Corner radius is 6dp when RouterPath.IS_PAD is 1 and 8dp otherwise.
                // clipToOutline below makes the rounding visible.
                if (RouterPath.IS_PAD == 1) {
                    val radius =
                        context.resources.getDimensionPixelSize(R.dimen.dp_6)
                    localViewConfig?.view!!.outlineProvider =
                        TextureViewOutLineProvider(radius)
                } else {
                    val radius =
                        context.resources.getDimensionPixelSize(R.dimen.dp_8)
                    localViewConfig?.view!!.outlineProvider =
                        TextureViewOutLineProvider(radius)
                }
            }
            if(localViewConfig != null && localViewConfig?.view != null) {
                localViewConfig?.view!!.clipToOutline = true
            }
            pushLayout.addView(localViewConfig!!.view)
            // The local preview is stretched to the layout, not rotated, and mirrored only for the
            // front camera.
            localViewConfig!!.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeStretch
            localViewConfig!!.rotationMode = AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_0
            localViewConfig!!.mirrorMode = AliRtcEngine.AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront
        }
        return localViewConfig!!
    }
}
