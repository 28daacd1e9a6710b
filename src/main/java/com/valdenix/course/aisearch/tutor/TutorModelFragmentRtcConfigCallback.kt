/*
 * Handles the RTC main config result. The config is stored in RtcConfigHolder first, even when it
 * is null. It is then checked in order for failure, device conflict, zero available time and a
 * still-open room, and the first match hands off to the fragment and ends the call. Only when none
 * of these applies is the timer reset and the AI agent started.
 */
package com.valdenix.course.aisearch.tutor

import com.valdenix.course.aisearch.api.model.RtcMainConfig
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.RtcConfigHolder
import com.valdenix.course.aisearch.tutor.utils.resetTimer

internal class TutorModelFragmentRtcConfigCallback(
    private val fragment: TutorModelFragment
) : (RtcMainConfig?) -> Unit {
    override fun invoke(rtcMainConfig: RtcMainConfig?) {
        // 不管配置项获取成功还是失败，都存一份
        RtcConfigHolder.rtcMainConfig = rtcMainConfig
        if (rtcMainConfig == null) {
            fragment.trackLog("获取rtcMainConfig失败")
            // 配置项返回失败，显示加入频道失败的 UI
            fragment.binding.controlView.joinChannelFailed()
        } else {
            // 用户设备冲突
            if (rtcMainConfig.deviceConflict) {
                fragment.userDeviceConflict(rtcMainConfig)
                return
            }

            // 剩余可用时间
            val aiSearchAvailableTime = rtcMainConfig.availableTime
            // Only exactly 0 stops here; any other value, including a negative one, continues.
            if (aiSearchAvailableTime == 0L) {
                // 当前用户无可用时间
                fragment.useTimeLimit()
                return
            }

            if (rtcMainConfig.stillOpenRoom) {
                fragment.stillOpenRoomed(rtcMainConfig)
            } else {
                resetTimer()
                fragment.initAIAgent()
            }
        }
    }
}
