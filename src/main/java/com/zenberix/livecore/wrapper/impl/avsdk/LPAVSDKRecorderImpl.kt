/*
 * Keeps audio, video and publishing flags for a recorder on the LivePlayer engine. Only the audio
 * flag calls into the engine; the video flag adds or removes a CameraGLSurfaceView in the preview
 * view given through setPreview. publish and stopPublishing just flip the flag that isPublishing
 * reports. setPreview has to come before attachVideo, because startPreview and stopPreview return
 * at once when no preview is set. The talk, camera-switch and volume members do nothing or return
 * fixed values.
 */
package com.zenberix.livecore.wrapper.impl.avsdk

import android.hardware.Camera
import com.ixtavan.wenzaizhibo.liveplayer.CameraGLSurfaceView
import com.ixtavan.wenzaizhibo.liveplayer.LivePlayer
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.models.LPMediaResolutionModel
import com.zenberix.livecore.wrapper.impl.LPRecorderBase
import com.zenberix.livecore.wrapper.impl.LPRecorderView
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel
import io.reactivex.Flowable

/**
 * Recorder of the old AV engine (LivePlayer): the microphone goes through the engine
 * (attachAudio/detachAudio); the camera preview is the engine's camera surface in the preview view.
 */
open class LPAVSDKRecorderImpl(
        protected val livePlayer: LivePlayer?,
        protected val model: LPMediaServerInfoModel,
        sdkContext: LPSDKContext
) : LPRecorderBase(sdkContext) {

    private var audioAttached = false
    private var videoAttached = false
    private var publishing = false
    private var preview: LPRecorderView? = null

    override fun publish() {
        publishing = true
    }

    override fun stopPublishing() {
        publishing = false
    }

    override fun stopStartTalkPublishing(streamName: String?) {
    }

    override fun startPreview() {
        val view = preview ?: return
        // A holder that is already a CameraGLSurfaceView is kept, so calling attachVideo again
        // does not create a second surface.
        if (view.holderView !is CameraGLSurfaceView) {
            view.setHolderView(CameraGLSurfaceView(view.context))
        }
    }

    override fun stopPreview() {
        val view = preview ?: return
        // Any other kind of holder view is left alone; only a camera surface is removed and the
        // preview released.
        val holder = view.holderView as? CameraGLSurfaceView ?: return
        view.removeView(holder)
        view.release()
    }

    override fun release() {
        // detachVideo removes the camera surface, so it must run while preview is still set; after
        // preview is cleared, startPreview does nothing until setPreview is called again.
        detachAudio()
        detachVideo()
        stopPublishing()
        preview = null
    }

    override fun getCameraOrientation(): Boolean = false

    override fun switchCamera() {
    }

    override fun getPreview(): LPRecorderView? = preview

    override fun setPreview(preview: LPRecorderView?) {
        this.preview = preview
    }

    override fun getCameraCount(): Int = Camera.getNumberOfCameras()

    override fun attachAudio() {
        livePlayer?.attachAudio()
        audioAttached = true
    }

    override fun detachAudio() {
        livePlayer?.detachAudio()
        audioAttached = false
    }

    override fun attachVideo() {
        videoAttached = true
        startPreview()
    }

    override fun detachVideo() {
        videoAttached = false
        stopPreview()
    }

    override fun isAudioAttached(): Boolean = audioAttached

    override fun isVideoAttached(): Boolean = videoAttached

    override fun setRecordingAudioVideo(audio: Boolean, video: Boolean) {
        // Both flags are applied even when they are unchanged: (true, false) calls
        // livePlayer.attachAudio again and removes any camera surface.
        if (audio) attachAudio() else detachAudio()
        if (video) attachVideo() else detachVideo()
    }

    override fun getStreamName(): String = "AV_SDK"

    override fun isPublishing(): Boolean = publishing

    override fun getResolution(): LPMediaResolutionModel = LPMediaResolutionModel(320, 240)

    override fun attachStartTalkAudio(b: Boolean, streamName: String?) {
    }

    override fun detachStartTalkAudio(streamName: String?) {
    }

    override fun isCameraOn(): Boolean = videoAttached

    override fun getObservableOfVolume(): Flowable<Int> = Flowable.empty()
}
