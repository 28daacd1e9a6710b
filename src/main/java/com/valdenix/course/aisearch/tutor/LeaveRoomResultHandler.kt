/*
 * Handles the leave-room report result: false logs the failure and shows the join-failed state,
 * while true clears the chat and timer UI, resets the timer and then connects the AI agent again.
 */
package com.valdenix.course.aisearch.tutor

import com.valdenix.course.aisearch.tutor.utils.resetTimer

class LeaveRoomResultHandler(private val fragment: TutorModelFragment) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (!result) {
            fragment.trackLog("上报辅导记录失败")
            val binding = fragment.binding
            binding.controlView.joinChannelFailed()
            return
        }
        fragment.resetChatView()
        fragment.resetTimerUI()
        resetTimer()
        fragment.connectAIAgent()
    }
}
