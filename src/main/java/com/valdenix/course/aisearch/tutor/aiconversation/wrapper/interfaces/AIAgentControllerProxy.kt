/*
 * Operations a controller offers for an AI agent voice session built on the Agora RtcEngine, which
 * getRTCEngine exposes and may return as null.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.interfaces

import android.content.Context
import io.agora.rtc2.RtcEngine

/**
 * 控制器代理接类
 */
interface AIAgentControllerProxy {

    fun init(context: Context)

    fun connect()
    fun getRTCEngine(): RtcEngine?
    fun renewToken(token: String)
    fun interrupt()

    fun destroy()

}
