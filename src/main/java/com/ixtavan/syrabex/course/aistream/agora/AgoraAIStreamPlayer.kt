/*
 * Plays a remote AI stream and publishes the student's camera and microphone through one Agora RTC
 * engine in a live-broadcast channel. The constructor creates the engine and registers a single
 * event handler. joinChannel joins once and binds the local preview to studentSurfaceView, and the
 * handler binds each remote user who joins to teacherSurfaceView. Pull progress is reported to an
 * AIStreamPlayerStateManager that startPullAIStream replaces each time, so handler callbacks
 * always reach the current one. Playback volume stays at 1 except while a pull is active, when it
 * is 255, and releaseAll leaves the channel and destroys the engine.
 */
package com.ixtavan.syrabex.course.aistream.agora

import android.content.Context
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout

import com.alivc.rtc.AliRtcEngine
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.course.aistream.aliyun.AIStreamPlayerStateManager
import com.ixtavan.syrabex.course.manager.LivePlayerManager
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayer
import com.ixtavan.syrabex.course.manager.iinterface.IAIStreamPlayerPullListener
import com.ixtavan.syrabex.course.manager.iinterface.ILivePlayerManager
import com.ixtavan.syrabex.course.ui.living.helper.LiveCourseDialogHelper
import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener
import com.ixtavan.syrabex.course.ui.living.manager.LiveCourseManagerErrorRefreshHelper
import com.google.gson.Gson

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.video.VideoCanvas

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 使用 Agora 实现的 AIStreamPlayer
 */
class AgoraAIStreamPlayer(
    private val mContext: Context,
    private val mScope: CoroutineScope
) : IAIStreamPlayer {

    private val TAG = "AgoraAIStreamPlayer"
    /**
     * Created once in init and used by every method; releaseAll destroys it, so the player cannot
     * be reused after that call.
     */
    private val engine: RtcEngine
    /**
     * Both surfaces are created with the player, so the engine canvases can point at them before
     * the bind methods attach them to any layout.
     */
    private val teacherSurfaceView = SurfaceView(mContext)
    private val studentSurfaceView = SurfaceView(mContext)
    private var mTeacherViewContainer: FrameLayout? = null
    private var mLiveCourseLiveActionListener: LiveCourseLiveActionListener? = null
    /**
     * Set by startPullAIStream and cleared by stopPullAIStream; onFirstRemoteAudioFrame switches
     * to the video player only while this is true.
     */
    private var needToPullTeacherStream: Boolean = false
    private var localViewConfig: AliRtcEngine.AliRtcVideoCanvas? = null
    var mErrorRefreshHelper: LiveCourseManagerErrorRefreshHelper? = null
    private var mILivePlayerManager: ILivePlayerManager? = null
    var publishUserStreamListener: LivePlayerManager.OnPublishUserStreamListener? = null
    /**
     * Set to true before the engine join call. Connection loss or failure sets it back to false,
     * which lets a later joinChannel try again.
     */
    var joined: Boolean = false
    /**
     * Replaced on each startPullAIStream, so callbacks report to the state manager of the latest
     * pull request.
     */
    private var mAliyunAIStateManager = AIStreamPlayerStateManager()
    private val mIRtcEngineEventListener: IRtcEngineEventHandler
    private var mRoomId: String = ""
    private var teacherId: Int = 0
    private var hasAIStreamComing = false

    init {
        val config = RtcEngineConfig()
        config.mContext = mContext
        config.mAppId = AgoraAiStreamPlayerConstants.AGORA_AI_STREAM_PLAYER_APP_ID
        config.mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
        engine = RtcEngine.create(config)

        engine.setAudioScenario(3)
        // Playback starts at 1, the same low level that stopPullAIStream and onPause restore, and
        // stays there until startPullAIStream raises it.
        engine.adjustPlaybackSignalVolume(1)
        engine.enableLocalVideo(true)
        engine.enableLocalAudio(true)


        val mIRtcEngineEventListener = object : IRtcEngineEventHandler() {

            //本地用户加入频道回调
            override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                super.onJoinChannelSuccess(channel, uid, elapsed)
                XLog.e(
                    TAG,
                    "onJoinChannelSuccess -> channel=$channel,uid=$uid,elapsed:$elapsed"
                )
                // Preview is started again after a successful join so the local canvas shows the
                // camera.
                engine.startPreview()
            }

            override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                super.onRejoinChannelSuccess(channel, uid, elapsed)
                XLog.e(
                    TAG,
                    "onJoinChannelSuccess -> channel=$channel,uid=$uid,elapsed:$elapsed"
                )
                // A rejoin after a reconnect restarts the preview in the same way as a first join.
                engine.startPreview()
            }

            override fun onLeaveChannel(stats: RtcStats?) {
                super.onLeaveChannel(stats)
                XLog.d(TAG, "onLeaveChannel -> stats -> ${Gson().toJson(stats)}")
            }

            // 远端用户加入（老师）
            override fun onUserJoined(uid: Int, elapsed: Int) {
                super.onUserJoined(uid, elapsed)

                XLog.e(TAG, "onUserJoined -> uid=$uid,elapsed:$elapsed")
                // Each remote join overwrites teacherId and rebinds teacherSurfaceView to that
                // uid, so the user who joined last is the one rendered.
                teacherId = uid
                // Remote video and audio are unmuted explicitly for this uid before its canvas is
                // set up.
                engine.muteRemoteVideoStream(uid, false)
                engine.muteRemoteAudioStream(uid, false)
                val canvas = VideoCanvas(
                    teacherSurfaceView,
                    VideoCanvas.RENDER_MODE_HIDDEN, uid
                )
                canvas.backgroundColor = color(R.color.transparent)
                engine.setupRemoteVideo(
                    canvas
                )
            }

            override fun onConnectionBanned() {
                super.onConnectionBanned()
                XLog.e(TAG, "onConnectionBanned")
            }

            override fun onConnectionInterrupted() {
                super.onConnectionInterrupted()
                XLog.d(TAG, "onConnectionInterrupted")
            }

            override fun onConnectionLost() {
                super.onConnectionLost()
                XLog.d(TAG, "onConnectionLost")
                // A lost connection reports an error to the state manager, asks the error helper
                // to refresh and clears joined, which allows a new joinChannel.
                mAliyunAIStateManager.onAIStreamError("onConnectionLost")
                mErrorRefreshHelper?.onError()
                joined = false
            }

            override fun onError(errorCode: Int) {
                super.onError(errorCode)
                XLog.d(TAG, "onError -> errorCode = $errorCode")
            }

            override fun onConnectionStateChanged(state: Int, reason: Int) {
                super.onConnectionStateChanged(state, reason)
                XLog.e(TAG, "onConnectionStateChanged -> state = $state,reason=$reason")

                when (state) {
                    Constants.CONNECTION_STATE_DISCONNECTED -> { //连接断开
                        XLog.d(TAG, "onError")
                    }
                    Constants.CONNECTION_STATE_FAILED -> { //连接失败
                        // A failed connection clears joined and reports an error. The join-failed
                        // dialog needs mContext to be a FragmentActivity for this cast.
                        joined = false
                        mAliyunAIStateManager.onAIStreamError("onError")
                        LiveCourseDialogHelper.showJoinChannelFailedDialog(mContext as androidx.fragment.app.FragmentActivity)
                    }

                }
            }


            //远端视频状态回调
            override fun onRemoteVideoStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
                XLog.e(
                    TAG,
                    "onRemoteVideoStateChanged -> uid=$uid,state = $state,reason=$reason"
                )

                // Stopped, frozen and failed remote video all count as the AI stream having
                // completed; other states are only logged.
                when (state) {
                    Constants.REMOTE_VIDEO_STATE_STOPPED,
                    Constants.REMOTE_VIDEO_STATE_FROZEN,
                    Constants.REMOTE_VIDEO_STATE_FAILED -> {
                        mAliyunAIStateManager.onAIStreamComplete()
                    }
                }


            }

            //远端音频状态回调
            override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
                XLog.e(
                    TAG,
                    "onRemoteAudioStateChanged -> uid=$uid,state = $state,reason=$reason"
                )

            }

            override fun onFirstRemoteVideoFrame(uid: Int, width: Int, height: Int, elapsed: Int) {
                super.onFirstRemoteVideoFrame(uid, width, height, elapsed)
                XLog.e(
                    TAG,
                    "onFirstRemoteVideoFrame -> uid=$uid,width=$width,height=$height,elapsed=$elapsed"
                )

            }

            override fun onFirstRemoteAudioFrame(uid: Int, elapsed: Int) {
                super.onFirstRemoteAudioFrame(uid, elapsed)
                XLog.e(TAG, "onFirstRemoteAudioFrame -> uid=$uid,elapsed=$elapsed")
                // Only a pull that has been started reacts. For example, if audio arrives at time
                // t after startPullAIStream, the IO coroutine waits until t+500 ms. The switch to
                // the AI stream video and the available signal then run on the main thread.
                if (needToPullTeacherStream) {
                    //给一个0.5s 延迟
                    mScope.launch(Dispatchers.IO) {
                        delay(500)
                        MainScope().launch {
                            mILivePlayerManager?.changeToVideo("LIVE_PLAYER_AI_STREAM")
                            mAliyunAIStateManager.onAIStreamAvailable()
                        }
                    }
                }
            }


        }

        this.mIRtcEngineEventListener = mIRtcEngineEventListener
        engine.addHandler(mIRtcEngineEventListener)
    }

    /**
     * 加入 Agora 频道
     * */
    override fun joinChannel(
        roomId: String,
        startTime: Long,
        rtcUid: Int,
        rtcToken: String,
        teacherUid: String,
    ) {
        XLog.e(
            TAG,
            "joinChannel -> roomId=$roomId,startTime=$startTime,teacherUid=$teacherUid,rtcUid=$rtcUid"
        )

        // Repeated calls do nothing until a connection loss or failure resets joined.
        if (joined) {
            return
        }
        joined = true

        mRoomId = roomId
        // Remote audio and video are subscribed automatically, so the teacher stream arrives
        // without per-user subscribe calls. The result code is only logged.
        val result = engine.joinChannel(
            rtcToken, roomId, rtcUid, ChannelMediaOptions().apply {
                autoSubscribeAudio = true;
                autoSubscribeVideo = true;
            })
        // The broadcaster role allows local publishing; startPushUserStream and stopPushUserStream
        // control it through mute state.
        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)

        engine.startPreview()
        // The local canvas uses the same rtcUid as the join, rendering the camera into
        // studentSurfaceView.
        val videoCanvas =
            VideoCanvas(
                studentSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, rtcUid
            )
        videoCanvas.backgroundColor = color(R.color.transparent)
        engine.setupLocalVideo(
            videoCanvas
        )

        XLog.d(
            TAG,
            "joinChannel -> result=$result,rtcUid=$rtcUid"
        )
    }


    /**
     * 绑定学生画布
     * */
    override fun bindStudentViewContainer(context: Context, pushLayout: FrameLayout) {
        XLog.d(TAG, "bindUserViewContainer")
        // Calling again with the same layout is a no-op, because the view is added only when it is
        // not already a child.
        if (pushLayout.indexOfChild(studentSurfaceView) == -1) {
            pushLayout.addView(studentSurfaceView)
        }
    }

    /**
     * 绑定老师画布
     * */
    override fun bindTeacherViewContainer(container: FrameLayout?) {
        XLog.d(TAG, "bindTeacherViewContainer")
        // The container is stored even when null. A null container only clears the reference and
        // adds nothing.
        mTeacherViewContainer = container
        if (container != null && container.indexOfChild(teacherSurfaceView) == -1) {
            container.addView(teacherSurfaceView)
        }
    }


    /**
     * 开始预览
     * */
    override fun startPushPreview() {
        XLog.d(TAG, "startPushPreview")
        engine.startPreview()
    }

    override fun startPullAIStream(requestId: String, iAIStreamPlayerPullListener: IAIStreamPlayerPullListener) {
        XLog.d(TAG, "startPullAIStream")
        // The old manager is cleared before a new one is made, so each request starts from fresh
        // state.
        mAliyunAIStateManager.clear()
        mAliyunAIStateManager = AIStreamPlayerStateManager()
        mAliyunAIStateManager.startPullAIStream(requestId, iAIStreamPlayerPullListener, this)
        needToPullTeacherStream = true
        // The volume rises from the low level 1 to 255 while the AI stream is being pulled.
        engine.adjustPlaybackSignalVolume(255)
    }

    override fun stopPullAIStream() {
        XLog.d(TAG, "stopPullAIStream")

        mAliyunAIStateManager.stopPullAIStream()
        // Clearing the flag stops a later first audio frame from switching to video.
        needToPullTeacherStream = false

        // 音量调低
        engine.adjustPlaybackSignalVolume(1)
    }

    /**
     * 通知开始推流，并取消本地音视频静音
     * */
    override fun startPushUserStream() {
        XLog.e(TAG, "startPushUserStream")
        // Listeners receive the room id saved by joinChannel, which is empty if no join has
        // happened.
        publishUserStreamListener?.onStartPublish(mRoomId)
        engine.muteLocalAudioStream(false)
        engine.muteLocalVideoStream(false)
    }

    /**
     * 通知结束推流
     * */
    override fun stopPushUserStream() {
        XLog.e(TAG, "stopPushUserStream")
        publishUserStreamListener?.onEndPublish(mRoomId)
        // Muting stops sending local video and audio but keeps the channel joined, so
        // startPushUserStream can resume publishing.
        engine.muteLocalVideoStream(true)
        engine.muteLocalAudioStream(true)
    }

    override fun releaseAll() {
        XLog.e(TAG, "releaseAll")
        // The handler is removed first, so no callbacks fire into this player while it leaves the
        // channel and the engine is destroyed.
        engine.removeHandler(mIRtcEngineEventListener)
        engine.leaveChannel()
        RtcEngine.destroy()
    }

    override fun setVisible(visibility: Int) {
        // Any value other than VISIBLE, including GONE, maps to INVISIBLE, so the surface keeps
        // its place in the layout.
        if (visibility == View.VISIBLE) {
            teacherSurfaceView.visibility = View.VISIBLE
        } else {
            teacherSurfaceView.visibility = View.INVISIBLE
        }
    }


    override fun getVisible(): Boolean {
        return teacherSurfaceView.visibility == View.VISIBLE
    }

    override fun setAIStreamFinished() {
        hasAIStreamComing = false
    }

    override fun setLiveActionListener(liveCourseLiveActionListener: LiveCourseLiveActionListener) {
        this.mLiveCourseLiveActionListener = liveCourseLiveActionListener
    }

    override fun onResume() {
        // Does nothing while localViewConfig is null.
        localViewConfig?.rotationMode = AliRtcEngine.AliRtcRotationMode.AliRtcRotationMode_0
        mAliyunAIStateManager.onResume()
    }

    override fun onPause() {
        // Pausing also drops playback back to the low level 1. onResume does not raise it again.
        mAliyunAIStateManager.onPause()
        // 音量调低
        engine.adjustPlaybackSignalVolume(1)
    }

    override fun setLiveCourseManagerErrorRefreshHelper(errorRefreshHelper: LiveCourseManagerErrorRefreshHelper?) {
        this.mErrorRefreshHelper = errorRefreshHelper
    }

    override fun setILivePlayerManager(livePlayerManager: ILivePlayerManager) {
        this.mILivePlayerManager = livePlayerManager
    }

    override fun setOnPublishUserStreamListener(onPublishUserStreamListener: LivePlayerManager.OnPublishUserStreamListener) {
        this.publishUserStreamListener = onPublishUserStreamListener
    }
}
