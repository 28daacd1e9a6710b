package com.valdenix.course.aisearch.tutor.aiconversation.shengwang.rtc

import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.interfaces.AIAgentEngineCallbackWrapper
import com.callaria.superclass.base.logger.MyLogger
import io.agora.rtc2.IRtcEngineEventHandler

/**
 * The RTC engine's events that the tutor page acts on, passed on to [AIAgentEngineCallbackWrapper]
 * (on the engine's thread, as they come).
 */
class RtcEventHandler(private val callbackWrapper: AIAgentEngineCallbackWrapper) : IRtcEngineEventHandler() {

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        MyLogger.d("RtcEventHandler", "onJoinChannelSuccess: $channel, $uid")
        callbackWrapper.onJoinChannelSuccess(channel, uid, elapsed)
    }

    override fun onConnectionLost() {
        callbackWrapper.onConnectionLost()
    }

    override fun onConnectionStateChanged(state: Int, reason: Int) {
        callbackWrapper.onConnectionStateChanged(state, reason)
    }

    override fun onLocalAudioStateChanged(state: Int, reason: Int) {
        callbackWrapper.onLocalAudioStateChanged(state, reason)
    }

    override fun onAudioRouteChanged(routing: Int) {
        callbackWrapper.onAudioRouteChanged(routing)
    }
}

/**
 * Applies the call's audio settings again after the audio route changed (speaker, earpiece,
 * headset): the scenario and playback gain that [AIAgentControllerShengWangImp.init] sets.
 */
fun setAudioConfigParameters(engine: io.agora.rtc2.RtcEngine?, routing: Int) {
    engine ?: return
    MyLogger.d("RtcEventHandler", "audio route changed: $routing")
    engine.setAudioScenario(10)
    engine.adjustPlaybackSignalVolume(300)
}
