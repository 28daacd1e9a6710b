/*
 * Publishes the local camera and microphone into a TRTC room. Nothing reaches TRTC until
 * onLocalUserJoined sets isRoomJoined. Attach and publish requests made earlier are stored in
 * flags and replayed there in one pass. The public attach and detach methods change local state
 * and then call sendSignal. The start-talk variants send the start-talk signal instead, unless
 * mixer is "mixer". Camera, mic and volume state are pushed to subscribers through
 * LPSubscribeObject and LPKVOSubject. setPreview must supply a view before any preview starts.
 */
package com.zenberix.livecore.wrapper.impl.trtc

import com.tencent.liteav.device.TXDeviceManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.models.LPIpAddress
import com.zenberix.livecore.models.LPMediaResolutionModel
import com.zenberix.livecore.utils.LPKVOSubject
import com.zenberix.livecore.utils.LPSubscribeObject
import com.zenberix.livecore.wrapper.impl.LPRecorderBase
import com.zenberix.livecore.wrapper.impl.LPRecorderView
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel

import io.reactivex.Flowable
import io.reactivex.Observable

class LPTRTCRecorderImpl(lpsdkContext: LPSDKContext, private val tRTCCloudRoom: TRTCCloud,
                         private val model: LPMediaServerInfoModel,
                         private val deviceManager: TXDeviceManager) : LPRecorderBase(lpsdkContext) {

    /**
     * startPreview dereferences this with !!, so it must be set before audio or video is attached.
     */
    private var recorderView: LPRecorderView? = null
    /**
     * Makes repeated startPreview or stopPreview calls no-ops.
     */
    private var localViewShowed: Boolean = false

    /**
     * Set only by onLocalUserJoined. available() reads it, and it gates every TRTC call.
     */
    private var isRoomJoined: Boolean = false
    /**
     * Becomes true on publish even before joining, so onLocalUserJoined can replay the role
     * switch.
     */
    private var isPublished: Boolean = false

    private var isAudioPublishing: Boolean = false
    private var isVideoPublishing: Boolean = false

    /**
     * Set when attach is requested before joining and read by onLocalUserJoined.
     */
    private var needToAttachAudio: Boolean = false
    private var needToAttachVideo: Boolean = false

    private var kvoSubjectOfVolume: LPKVOSubject<Int> = LPKVOSubject()
    private var observableOfCameraOn: LPSubscribeObject<Boolean> = LPSubscribeObject(false)
    private var observableOfMicOn: LPSubscribeObject<Boolean> = LPSubscribeObject(false)

    /**
     * When joined, this enables volume evaluation, starts local audio, notifies mic subscribers
     * and switches the audio mode to 3. Otherwise it only marks audio as pending.
     */
    private fun attachAudioInternal(mixer: String) {
        if (available()) {
            tRTCCloudRoom.enableAudioVolumeEvaluation(300)
            tRTCCloudRoom.startLocalAudio(2)
            isAudioPublishing = true
            observableOfMicOn.setParameter(true)
            switchAudioMode(3)
        } else {
            needToAttachAudio = true
        }
    }

    private fun attachVideoInternal() {
        if (available()) {
            // startPreview creates the view and opens the camera, so attaching video also turns
            // the camera on.
            startPreview()
            isVideoPublishing = true
            needToAttachVideo = false
        } else {
            needToAttachVideo = true
        }
    }

    private fun available(): Boolean {
        return isRoomJoined
    }

    private fun detachAudioInternal() {
        // Does nothing unless audio is actually publishing, so mic subscribers only ever see false
        // after a true.
        if (isAudioPublishing) {
            tRTCCloudRoom.stopLocalAudio()
            isAudioPublishing = false
            needToAttachAudio = false
            observableOfMicOn.setParameter(false)
            switchAudioMode(0)
        }
    }

    private fun detachVideoInternal() {
        if (isVideoPublishing) {
            stopPreview()
            isVideoPublishing = false
            needToAttachVideo = false
        }
    }

    private fun sendStartTalkSignal() {
        sdkContext.mediaVM.sendStartTalkMediaPublish()
    }

    /**
     * Only modes 0 and 3 are handled, and any other value changes nothing. Mode 0 selects the
     * media volume type with audio model 3. Mode 3 selects the VOIP volume type with audio model
     * 0.
     */
    private fun switchAudioMode(audioMode: Int) {
        when (audioMode) {
            0 -> {
                deviceManager.setSystemVolumeType(
                        TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeMedia)
                sdkContext.setAudioModel(3)
            }
            3 -> {
                deviceManager.setSystemVolumeType(
                        TXDeviceManager.TXSystemVolumeType.TXSystemVolumeTypeVOIP)
                sdkContext.setAudioModel(0)
            }
        }
    }

    override fun attachAudio() {
        attachAudioInternal("")
        sendSignal()
    }

    /**
     * A null mixer throws at the !!. The signal goes out only when needPublish is true and mixer
     * is not "mixer". For example, (true, "") sends it, but (true, "mixer") and (false, "") do
     * not.
     */
    override fun attachStartTalkAudio(needPublish: Boolean, mixer: String?) {
        attachAudioInternal(mixer!!)
        if (needPublish && mixer != "mixer") {
            sendStartTalkSignal()
        }
    }

    override fun attachVideo() {
        attachVideoInternal()
        sendSignal()
    }

    override fun detachAudio() {
        detachAudioInternal()
        sendSignal()
    }

    override fun detachStartTalkAudio(mixer: String?) {
        detachAudioInternal()
        // This has no needPublish check, so a null mixer also sends the start-talk signal.
        if (mixer != "mixer")
            sendStartTalkSignal()
    }

    override fun detachVideo() {
        detachVideoInternal()
        sendSignal()
    }

    override fun getCameraCount(): Int {
        return 0
    }

    override fun getCameraOrientation(): Boolean {
        // Reports false before joining, whatever camera is selected.
        return if (available()) deviceManager.isFrontCamera else false
    }

    override fun getObservableOfCameraOn(): Observable<Boolean> {
        return observableOfCameraOn.newObservableOfParameterChanged()
    }

    override fun getObservableOfMicOn(): Observable<Boolean> {
        return observableOfMicOn.newObservableOfParameterChanged()
    }

    override fun getObservableOfVolume(): Flowable<Int> {
        return kvoSubjectOfVolume.newObservableOfParameterChanged()
    }

    override fun getPreview(): LPRecorderView? {
        return recorderView
    }

    override fun getResolution(): LPMediaResolutionModel {
        return LPMediaResolutionModel(320, 240)
    }

    override fun getStreamName(): String {
        return "TRTC_SDK"
    }

    override fun getUpLinkServer(): LPIpAddress {
        return LPIpAddress("8.8.8.8", 8888)
    }

    /**
     * stop then start rebuilds the view and reapplies the encoder and render parameters. If no
     * preview was showing, the stop is a no-op and this just opens one.
     */
    override fun invalidVideo() {
        stopPreview()
        startPreview()
    }

    override fun isAudioAttached(): Boolean {
        return isAudioPublishing
    }

    override fun isCameraOn(): Boolean {
        return observableOfCameraOn.getParameter() as Boolean
    }

    override fun isPublishing(): Boolean {
        return isPublished
    }

    override fun isVideoAttached(): Boolean {
        return isVideoPublishing
    }

    /**
     * isRoomJoined is set first so available() is true during the replays. The pending state is
     * captured before the attach calls, so both pending attaches share one sendSignal.
     */
    fun onLocalUserJoined() {
        isRoomJoined = true
        if (isPublished) publish()
        val hadPendingAttach = needToAttachAudio || needToAttachVideo
        if (needToAttachAudio) attachAudioInternal("")
        if (needToAttachVideo) attachVideoInternal()
        if (hadPendingAttach) sendSignal()
    }

    /**
     * The intent is recorded even when not joined, and the role switch waits for
     * onLocalUserJoined.
     */
    override fun publish() {
        isPublished = true
        if (available()) tRTCCloudRoom.switchRole(TRTCCloudDef.TRTCRoleAnchor)
    }

    override fun release() {
        stopPreview()
    }

    override fun setPreview(recorderView: LPRecorderView?) {
        this.recorderView = recorderView
    }

    /**
     * Only media whose state differs from the request is toggled. sendSignal still runs once at
     * the end, even when nothing changed. For example, (true, false) with only video publishing
     * attaches audio, detaches video, and sends one signal.
     */
    override fun setRecordingAudioVideo(isAudioOn: Boolean, isVideoOn: Boolean) {
        if (isAudioOn) {
            if (!isAudioPublishing)
                attachAudioInternal("")
        } else {
            if (isAudioPublishing)
                detachAudioInternal()
        }
        if (isVideoOn) {
            if (!isVideoPublishing)
                attachVideoInternal()
        } else {
            if (isVideoPublishing)
                detachVideoInternal()
        }
        sendSignal()
    }

    override fun startPreview() {
        // While a preview is showing, another call returns early and reapplies nothing.
        if (!localViewShowed) {
            localViewShowed = true
            // A fresh view goes into the recorder view's holder, and that same holder view is
            // handed to startLocalPreview below.
            val txCloudVideoView = TXCloudVideoView(sdkContext.context)
            recorderView!!.setHolderView(txCloudVideoView)
            val encParams = TRTCCloudDef.TRTCVideoEncParam()
            // The CONSULT template encodes at 900/500 bitrate with mirror type 2, and other
            // templates use 300/200 with mirror type 0.
            if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.CONSULT) {
                encParams.videoResolution = 62
                encParams.videoBitrate = 900
                encParams.minVideoBitrate = 500
            } else {
                encParams.videoResolution = 56
                encParams.videoBitrate = 300
                encParams.minVideoBitrate = 200
            }
            encParams.videoResolutionMode = 0
            val renderParams = TRTCCloudDef.TRTCRenderParams()
            renderParams.fillMode = 1
            if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.CONSULT) {
                renderParams.mirrorType = 2
            } else {
                renderParams.mirrorType = 0
            }
            renderParams.rotation = 0
            // Render and encoder settings are applied before startLocalPreview.
            tRTCCloudRoom.setLocalRenderParams(renderParams)
            tRTCCloudRoom.setVideoEncoderParam(encParams)
            tRTCCloudRoom.startLocalPreview(true, recorderView!!.getHolderView() as TXCloudVideoView)
            // Camera subscribers are told only after the preview has started.
            observableOfCameraOn.parameter = true
        }
    }

    override fun stopPreview() {
        if (localViewShowed) {
            localViewShowed = false
            tRTCCloudRoom.stopLocalPreview()
            observableOfCameraOn.parameter = false
        }
    }

    override fun stopPublishing() {
        // Before joining, this does nothing and isPublished stays true, so onLocalUserJoined still
        // switches to anchor.
        if (available()) {
            isPublished = false
            tRTCCloudRoom.switchRole(TRTCCloudDef.TRTCRoleAudience)
        }
    }

    override fun stopStartTalkPublishing(mixer: String?) {
        if (available()) {
            isPublished = false
            tRTCCloudRoom.switchRole(TRTCCloudDef.TRTCRoleAudience)
            // The start-talk signal goes out only while audio is publishing and mixer is not
            // "mixer".
            if (isAudioPublishing && mixer != "mixer")
                sendStartTalkSignal()
        }
    }

    override fun switchCamera() {
        // Toggles between front and back. Unlike most methods here, it is not gated on joining the
        // room.
        if (deviceManager.isFrontCamera) {
            deviceManager.switchCamera(false)
        } else {
            deviceManager.switchCamera(true)
        }
    }

    /**
     * Pushes the given level to every subscriber of getObservableOfVolume.
     */
    fun updateVolume(level: Int) {
        kvoSubjectOfVolume.setParameter(level)
    }
}
