/*
 * Satisfies the LPRecorderBase contract for on-demand playback, where nothing is captured or
 * published. All attach, detach, preview, publish and release methods do nothing, state checks
 * return false, resolution is 0 by 0, and the volume stream finishes without values. Only
 * getCameraCount reads the device, through the platform camera API.
 */
package com.zenberix.livecore.wrapper.impl.vod

import android.hardware.Camera

import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.models.LPMediaResolutionModel
import com.zenberix.livecore.wrapper.impl.LPRecorderBase
import com.zenberix.livecore.wrapper.impl.LPRecorderView

import io.reactivex.Flowable

class LPVodRecorderImpl(val sdkContext: LPSDKContext) : LPRecorderBase(sdkContext) {
    override fun isVideoAttached(): Boolean {
        return false
    }

    override fun isAudioAttached(): Boolean {
        return false
    }

    override fun attachVideo() {

    }

    override fun detachVideo() {

    }

    override fun attachAudio() {

    }

    override fun detachAudio() {

    }

    override fun detachStartTalkAudio(mixer: String?) {
    }

    override fun attachStartTalkAudio(isNeedPublish: Boolean, mixer: String?) {
    }

    override fun getStreamName(): String {
        // Fixed name returned regardless of any publishing state.
        return "teacher"
    }

    override fun startPreview() {
    }

    override fun stopPreview() {
    }

    override fun getCameraOrientation(): Boolean {
       return  false
    }

    override fun getCameraCount(): Int {
        // Counts the device's cameras even though this class never opens one.
        return Camera.getNumberOfCameras()
    }

    override fun isCameraOn(): Boolean {
       return  false
    }

    override fun switchCamera() {
    }

    override fun getResolution(): LPMediaResolutionModel {
        return LPMediaResolutionModel(0, 0)
    }

    override fun isPublishing(): Boolean {
        return false
    }

    override fun publish() {
    }

    override fun stopStartTalkPublishing(mixer: String?) {
    }

    override fun stopPublishing() {
    }

    override fun release() {
    }

    override fun setPreview(recorderView: LPRecorderView?) {
    }

    override fun getPreview(): LPRecorderView {
        // Builds a new view on every call; setPreview stores nothing, so a view passed to it is
        // never returned here.
        return LPRecorderView(sdkContext.context)
    }

    override fun getObservableOfVolume(): Flowable<Int> {
        // Completes at once without emitting, so subscribers get no volume levels.
        return Flowable.empty()
    }

    override fun setRecordingAudioVideo(isAudioOn: Boolean, isVideoOn: Boolean) {

    }
}
