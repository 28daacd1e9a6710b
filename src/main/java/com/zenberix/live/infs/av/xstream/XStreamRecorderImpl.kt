/*
 * Wraps a Room, a RenderManager and a DeviceManager behind the Recorder interface to capture,
 * preview and publish local camera and microphone streams. Camera, mic and publish requests made
 * before onLocalUserJoined are only recorded, as WaitToAttach states or the isPublish flag, and
 * are replayed once the join arrives. The camera callbacks drive the preview, which binds the view
 * given to setPreview to the render manager. Volume and stall values pushed in through the
 * callback methods are relayed to subscribers through replay subjects.
 */
package com.zenberix.live.infs.av.xstream

import android.media.AudioManager
import android.util.Log
import android.view.View
import com.norsaro.devicemanager.DeviceManager
import com.norsaro.rendermanager.RenderManager
import com.norsaro.rendermanager.videoRender.VideoView
import com.norsaro.room.Room
import com.zenberix.live.infs.av.Recorder
import com.zenberix.live.infs.av.model.UserVolume
import com.zenberix.live.infs.av.view.PlayerView
import com.zenberix.live.infs.av.xstream.view.XSRenderContainer
import com.zenberix.live.infs.av.xstream.view.XSVideoView
import com.zenberix.live.infs.log.ZenbeRixLog
import io.reactivex.Flowable
import io.reactivex.subjects.ReplaySubject

class XStreamRecorderImpl(
        private val room: Room,
        private val renderManager: RenderManager,
        private val deviceManager: DeviceManager
) : Recorder {
    private var recorderView: View? = null
    /**
     * Set only by onLocalUserJoined and never cleared here; every room and device call below is
     * gated on it.
     */
    private var isJoined = false
    private var audioManager: AudioManager? = null
    /**
     * WaitToAttach marks a mic request made before joining, which onLocalUserJoined replays.
     */
    private var audioState: AVState = AVState.Detached
    private var videoState: AVState = AVState.Detached
    /**
     * Records publish intent even before joining, so onLocalUserJoined can tell a publish is
     * pending.
     */
    private var isPublish = false
    private var isStartRendering = false
    /**
     * When non-null, neither publish nor attachCameraInternal adds the default video stream.
     */
    private var userSetting: String? = null
    /**
     * Passed to every addLocalDefaultAudioStream call; only attachAudioWithOption changes it, and
     * attachMic leaves it as it is.
     */
    private var option = ""
    /**
     * ReplaySubject hands the most recent value to late subscribers and keeps only that one.
     */
    private var publishSubjectOfVolumeChange = ReplaySubject.createWithSize<UserVolume>(1)
    /**
     * Filled by onStreamVideoCaton with the value from that callback, replaying only the latest
     * one.
     */
    private var publishSubjectOfVideoCaton = ReplaySubject.createWithSize<Int>(1)

    /**
     * Replays deferred requests in a fixed order: publish, then mic, then camera.
     */
    fun onLocalUserJoined() {
        ZenbeRixLog.d(
                Tag,
                "onLocalUserJoined | isPublish : $isPublish | audioState : $audioState | videoState : $videoState"
        )
        isJoined = true
        if (isPublish) {
            ZenbeRixLog.d(Tag, "reset publish state，reInvoke publish")
            // publish skips its room calls while isPublish is true, so the flag is cleared first
            // to let the call go through.
            isPublish = false
            publish()
        }
        if (audioState == AVState.WaitToAttach) {
            attachMicInternal(option)
        }
        if (videoState == AVState.WaitToAttach) {
            attachCameraInternal(userSetting)
        }
    }

    override fun setPreview(recorderView: PlayerView) {
        Log.d(Tag, "setPreview")
        // generateVideoView adds a render container only when the PlayerView has no children, so
        // calling it a second time to store the result adds nothing.
        if (generateVideoView(recorderView) !is View) {
            throw IllegalArgumentException("recorderView must be VideoView")
        }
        this.recorderView = generateVideoView(recorderView)
    }

    override fun setResolution(width: Int, height: Int, frameRate: Int) {
        room.setResolution(width, height, frameRate, true)
    }

    override fun setVideoSendMaxBitrate(bitrate: Int) {
        room.setVideoSendMaxBitrate(bitrate)
    }

    override fun openBeautyFilter() {}

    override fun closeBeautyFilter() {}

    override fun publish() {
        ZenbeRixLog.d(Tag, "publish | isJoined : $isJoined | isPublish $isPublish")
        // Before joining this only sets the flag; e.g. publish() with isJoined false gives
        // isPublish true and no room calls, and onLocalUserJoined later repeats the call.
        if (isJoined && !isPublish) {
            ZenbeRixLog.d(Tag, "publish")
            if (userSetting == null) {
                room.addLocalDefaultVideoStream()
            }
            ZenbeRixLog.d(Tag, "addLocalDefaultAudioStream")
            room.addLocalDefaultAudioStream(option)
        }
        isPublish = true
    }

    override fun publishing(): Boolean {
        return isPublish
    }

    override fun stopPublish() {
        ZenbeRixLog.d(Tag, "stopPublish | isJoined : $isJoined")
        // Streams are removed only when joined and publishing, but the flag is cleared in every
        // case.
        if (isJoined && isPublish) {
            ZenbeRixLog.d(Tag, "removeLocalDefaultVideoStream")
            room.removeLocalDefaultVideoStream()
            ZenbeRixLog.d(Tag, "removeLocalDefaultAudioStream")
            room.removeLocalDefaultAudioStream()
        }
        isPublish = false
    }

    override fun release() {
        // Devices are detached first, then the preview is stopped with its render destroyed, then
        // publishing ends.
        detachCamera()
        detachMic()
        stopPreview(true)
        stopPublish()
    }

    override fun attachCamera() {
        attachCameraInternal(null)
    }

    fun onCameraStartFailed() {}

    fun onCameraStared() {
        // The preview starts only from this camera callback, not from attachCamera itself.
        startPreview()
    }

    fun onCameraStop() {
        stopPreview(false)
    }

    override fun attachCameraWithOption(userSetting: String) {
        attachCameraInternal(userSetting)
    }

    private fun attachCameraInternal(userSetting: String?) {
        ZenbeRixLog.d(Tag,
                    "attachVideo | isJoined : $isJoined | videoState : $videoState | userSetting : $userSetting")
        // Stored before the early return, so the latest setting is kept even when the camera is
        // already attached.
        this.userSetting = userSetting
        if (videoState == AVState.Attached) {
            return
        }
        videoState =
                if (isJoined) {
                    deviceManager.startCamera()
                    if (userSetting == null) {room.addLocalDefaultVideoStream()}
                    AVState.Attached
                } else {
                    AVState.WaitToAttach
                }
    }

    override fun attachAudioWithOption(option: String) {
        this.option = option
        attachMicInternal(option)
    }

    override fun attachMic() {
        attachMicInternal("")
    }

    private fun attachMicInternal(option: String) {
        ZenbeRixLog.d(Tag, "attachAudio | isJoined : $isJoined | audioState : $audioState")
        if (audioState == AVState.Attached) {
            return
        }
        // Once joined, the mic is started and unmuted, its stream is added and the audio mode
        // switches to communication, in that order.
        audioState =
                if (isJoined) {
                    deviceManager.startMicrophone()
                    room.unMuteMicrophone()
                    room.addLocalDefaultAudioStream(option)
                    switchAudioMode(AudioManager.MODE_IN_COMMUNICATION)
                    AVState.Attached
                } else {
                    AVState.WaitToAttach
                }
    }

    fun onMicStartFailed() {}

    override fun switchCamera() {
        deviceManager.switchCamera()
        // Local mirroring follows the camera now in use: on for the front camera, off otherwise.
        if (deviceManager.isUsingFrontCamera) {
            deviceManager.enableLocalMirror(true)
        } else {
            deviceManager.enableLocalMirror(false)
        }
    }

    override fun detachCamera() {
        ZenbeRixLog.d(Tag, "detachVideo | videoState : $videoState")
        if (videoState == AVState.Detached) {
            return
        }
        // Only an Attached camera is stopped; a WaitToAttach state is left alone, so a request
        // made before joining still starts the camera on join.
        if (videoState == AVState.Attached) {
            deviceManager.stopCamera()
            room.removeLocalDefaultVideoStream()
            videoState = AVState.Detached
        }
    }

    override fun detachMic() {
        ZenbeRixLog.d(Tag, "detachAudio | audioState : $audioState")
        if (audioState == AVState.Detached) {
            return
        }
        if (audioState == AVState.Attached) {
            deviceManager.stopMicrophone()
            // Returns playout to normal mode before the stream is removed, the reverse of
            // attachMicInternal.
            switchAudioMode(AudioManager.MODE_NORMAL)
            room.removeLocalDefaultAudioStream()
            audioState = AVState.Detached
        }
    }

    override fun micAttached(): Boolean {
        return audioState == AVState.Attached
    }

    override fun cameraAttached(): Boolean {
        return videoState == AVState.Attached
    }

    override val observableOfVolume: Flowable<Int> get() {
        TODO("Not yet implemented")
    }

    override val observableOfVolumeChange: ReplaySubject<UserVolume> get() {
        // The subject itself is exposed, so callers can also push values into it.
        return publishSubjectOfVolumeChange
    }

    fun onUsersVolumeChanged(userVolume: UserVolume) {
        publishSubjectOfVolumeChange.onNext(userVolume)
    }

    override val observableOfVideoCaton: ReplaySubject<Int> get() {
        return publishSubjectOfVideoCaton
    }

    fun onStreamVideoCaton(catonTime: Int) {
        publishSubjectOfVideoCaton.onNext(catonTime)
    }

    /**
     * Ensures the PlayerView has a render container holding an XSVideoView, then casts its
     * renderView, which throws ClassCastException if that view is not a VideoView.
     */
    private fun generateVideoView(playerView: PlayerView): VideoView {
        if (playerView.childCount == 0) {
            playerView.addRenderContainer(
                    XSRenderContainer(playerView.context).apply {
                        addRender(XSVideoView(playerView.context))
                    }
            )
        }
        return playerView.renderView as VideoView
    }

    private fun startPreview() {
        ZenbeRixLog.d(Tag, "startPreview | isStartRendering : $isStartRendering")
        // Without a view from setPreview there is nothing to bind, and isStartRendering stays
        // false.
        if (recorderView == null) {
            ZenbeRixLog.d(Tag, "startPreview == null")
            return
        }
        // The flag keeps a repeated camera-start callback from binding the render twice.
        if (!isStartRendering) {
            isStartRendering = true
            ZenbeRixLog.d(Tag, "bindRenderWithStream")
            recorderView?.visibility = View.VISIBLE
            renderManager.bindRenderWithStream(recorderView as VideoView, "")
        }
    }

    private fun stopPreview(releaseRender: Boolean) {
        ZenbeRixLog.d(Tag, "stopPreview | isStartRendering : $isStartRendering")
        if (isStartRendering) {
            isStartRendering = false
            // The render is looked up in the render manager rather than taken from recorderView;
            // if none is found, only the flag is reset.
            renderManager.getRender("")?.also {
                (it as VideoView).visibility = View.INVISIBLE
                renderManager.unbindRenderWithStream(it)
                // Only release passes true; onCameraStop unbinds the render but keeps it for the
                // next preview.
                if (releaseRender) {
                    renderManager.destroyRender(it)
                }
            }
        }
    }

    /**
     * Only the normal and in-communication modes are handled; any other value does nothing. Normal
     * mode restarts just the playout device, while communication mode restarts the whole audio
     * device.
     */
    private fun switchAudioMode(modeInCommunication: Int) {
        when (modeInCommunication) {
            AudioManager.MODE_NORMAL -> {
                deviceManager.stopAudioDevice()
                // 设置音质模式
                deviceManager.setStreamType(DeviceManager.PlayoutStreamType.MEDIA.type)
                deviceManager.startAudioPlayoutDevice()
            }
            AudioManager.MODE_IN_COMMUNICATION -> {
                deviceManager.stopAudioDevice()
                // 设置音质模式
                deviceManager.setStreamType(DeviceManager.PlayoutStreamType.VOICE.type)
                deviceManager.startAudioDevice()
            }
        }
    }

    /**
     * Detached to WaitToAttach happens only before joining; Attached is reached on join or
     * directly when already joined, and detaching returns only Attached to Detached.
     */
    private enum class AVState {
        WaitToAttach,
        Attached,
        Detached;
    }

    companion object {
        private const val Tag = "XStreamEngine"
        private const val TAG_LOCAL = ""
    }
}
