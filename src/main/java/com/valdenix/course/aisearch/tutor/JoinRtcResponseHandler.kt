/*
 * Handles the join-RTC request result: null logs the failure and shows the control view's
 * join-failed state, otherwise it stores the agent id in the shared config holder, resumes the
 * timer from the UI timer value, starts the use-time checker and marks the join as successful.
 */
package com.valdenix.course.aisearch.tutor

import com.valdenix.course.aisearch.api.model.JoinRtcResponse
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.RtcConfigHolder
import com.valdenix.course.aisearch.tutor.utils.getUITimer

class JoinRtcResponseHandler(private val fragment: TutorModelFragment) :
    (JoinRtcResponse?) -> Unit {
    override fun invoke(rtcResponse: JoinRtcResponse?) {
        if (rtcResponse == null) {
            fragment.trackLog("joinRtc接口请求失败")
            val binding = fragment.binding
            binding.controlView.joinChannelFailed()
            return
        }
        RtcConfigHolder.agentId = rtcResponse.agentId
        val binding = fragment.binding
        binding.timerView.currentTime = getUITimer()
        binding.timerView.continueTimer()
        fragment.startUseTimeChecker()
        val engine = RtcConfigHolder.rtcMainConfig
        // With no main config set, the room id is not stored, and later reads of roomId then fall
        // back to their own default.
        engine?.roomId = rtcResponse.roomId
        fragment.joinAiAgentRequestSuccess = true
    }
}
