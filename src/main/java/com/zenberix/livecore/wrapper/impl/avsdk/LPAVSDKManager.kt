/*
 * Creates one native LivePlayer, builds the recorder, the player and, for the TEAMWORK template
 * only, a teamwork recorder around that same instance, then registers itself as the player's
 * listener. The player's callbacks come back here: connect, play, lag, restart, switch, frame and
 * size events go to the player only when it is an LPAVSDKPlayerImpl, while speech-level,
 * audio-buffer and device-failure events go straight to playerListener. Play-switch events are
 * moved onto the Android main thread first. destroy stops the pending switch delivery and detaches
 * the listener before the native player is released.
 */
package com.zenberix.livecore.wrapper.impl.avsdk

import com.ixtavan.wenzaizhibo.liveplayer.LivePlayer
import com.zenberix.livecore.LiveSDK
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPSDKContext
import com.zenberix.livecore.utils.LPRxUtils
import com.zenberix.livecore.wrapper.impl.LPAVManagerBase
import com.zenberix.livecore.wrapper.impl.LPPlayerBase
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.nio.ByteBuffer

/**
 * sdkContext defaults to null, but init dereferences it with !!, so callers must pass a non-null
 * context.
 */
class LPAVSDKManager(private val sdkContext: LPSDKContext? = null, private val model: LPMediaServerInfoModel, private val userId: Int) : LPAVManagerBase(), LivePlayer.LivePlayerListener {

    var livePlayer: LivePlayer? = null
        private set

    private var disposableOfPlayAVSwitch: Disposable? = null

    init {
        // Stays false when appConfigs is null or has no "android_av_lag" entry; if the key
        // repeats, the first match wins because of the break.
        var isAVLag = false
        sdkContext!!.nativeInfo.appConfigs?.let { appConfigs ->
            for (appConfig in appConfigs) {
                if ("android_av_lag" == appConfig.key) {
                    isAVLag = appConfig.value
                    break
                }
            }
        }
        if (livePlayer == null) {
            livePlayer = LivePlayer(sdkContext!!.context, isAVLag)
        }
        // Every wrapper gets the same LivePlayer instance created just above.
        recorder = LPAVSDKRecorderImpl(livePlayer, model, sdkContext!!)
        player = LPAVSDKPlayerImpl(livePlayer, model, sdkContext)
        if (LiveSDK.getTemplateType() == LPConstants.ClassTemplateType.TEAMWORK) {
            teamworkRecorder = LPAVSDKTeamworkRecorderImpl(livePlayer, model, sdkContext)
        }
        // The listener is registered only after player is assigned, so routed callbacks find it
        // already set.
        livePlayer!!.setLivePlayerListener(this)
        livePlayer!!.setLocalUserId(userId)
    }

    override fun destroy() {
        super.destroy()
        // Disposing first stops a queued play-switch delivery from reaching player after teardown.
        LPRxUtils.unSubscribe(disposableOfPlayAVSwitch)
        // The listener is cleared before release, so no callback reaches this manager while the
        // native player shuts down.
        livePlayer?.setLivePlayerListener(null)
        livePlayer?.release()
        livePlayer = null
        teamworkRecorder?.release()
        teamworkRecorder = null
    }

    override fun onAVConnectFailed(code: Int) {
        // If player is any other implementation, the failure is dropped and playerListener is not
        // told.
        if (player !is LPAVSDKPlayerImpl)
            return
        (player as LPAVSDKPlayerImpl).onAVConnectFailed(code, playerListener)
    }

    override fun onAVConnectSuccess(code: Int) {

    }

    override fun onAVPlayFailed(code: Int) {
        if (player !is LPAVSDKPlayerImpl)
            return
        (player as LPAVSDKPlayerImpl).onAVPlayFailed(code, playerListener)
    }

    override fun onAVPlayLag(streamId: Int, blockCount: Int, time: Int) {
        if (player !is LPAVSDKPlayerImpl)
            return
        (player as LPAVSDKPlayerImpl).onLag(streamId, blockCount, time, playerListener)
    }

    override fun onAVPlayReStart(userId: Int) {
        if (player !is LPAVSDKPlayerImpl)
            return
        (player as LPAVSDKPlayerImpl).onAVPlayReStart(userId)
    }

    override fun onAVPlaySuccess(code: Int) {
        if (player !is LPAVSDKPlayerImpl)
            return
        (player as LPAVSDKPlayerImpl).onAVPlaySuccess(code)
    }

    override fun onAVPlaySwitch(code: Int) {
        // The code is re-emitted on the main thread before it reaches the player. Only the latest
        // disposable is kept, and destroy disposes that one.
        disposableOfPlayAVSwitch = Observable.just(code).observeOn(AndroidSchedulers.mainThread())
                .subscribe { switchCode ->
                    if (player !is LPAVSDKPlayerImpl)
                        return@subscribe
                    (player as LPAVSDKPlayerImpl).onAVPlaySwitch(switchCode, playerListener)
                }
    }

    override fun onAVSpeechLevelReport(level: Int) {
        playerListener?.onAVSpeechLevelReport(level)
    }

    override fun onAVSpeechOutLevelReport(id: Int, level: Int) {
        // The numeric id becomes the string key used for volume updates, e.g. 42 becomes "42".
        if (player != null)
            (player as LPPlayerBase).notifyVolumeChange(id.toString(), level)
    }

    override fun onAudioRecordByteBuffer(byteBuffer: ByteBuffer) {
        playerListener?.onAudioRecordByteBuffer(byteBuffer)
    }

    override fun onOpenAudioRecordFailed(value: Boolean) {
        playerListener?.onOpenAudioRecordFailed(value)
    }

    override fun onOpenAudioRecordSuccess() {

    }

    override fun onOpenCameraFailed(value: Boolean) {
        playerListener?.onOpenCameraFailed(value)
    }

    override fun onOpenCameraSuccess() {

    }

    override fun onRenderVideoFrame(streamId: Int) {
        if (player !is LPAVSDKPlayerImpl)
            return
        (player as LPAVSDKPlayerImpl).onRenderVideoFrame(streamId, playerListener)
    }

    override fun onStreamVideoSizeChanged(streamId: Int, width: Int, height: Int) {
        if (player !is LPAVSDKPlayerImpl)
            return
        (player as LPAVSDKPlayerImpl).onStreamVideoSizeChanged(streamId, width, height)
    }

}
