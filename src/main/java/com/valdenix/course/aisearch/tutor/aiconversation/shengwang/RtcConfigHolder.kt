/*
 * Process-wide mutable holder for the RTC main config and agent id.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.shengwang

import com.valdenix.course.aisearch.api.model.RtcMainConfig

object RtcConfigHolder {
    var rtcMainConfig: RtcMainConfig? = null
    var agentId:String = ""
}
