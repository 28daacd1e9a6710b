/*
 * Bundles the RTC engine, subtitle render mode and optional subtitle callback.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message

import io.agora.rtc2.RtcEngine

data class SubtitleRenderConfig(
    val rtcEngine: RtcEngine,
    val renderMode: SubtitleRenderMode,
    val callback: IConversationSubtitleCallback?
)
