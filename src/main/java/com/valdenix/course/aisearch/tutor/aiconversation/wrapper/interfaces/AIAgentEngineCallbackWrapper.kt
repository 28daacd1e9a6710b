/*
 * Callbacks a controller reports to: connection loss and state changes, channel join success,
 * local audio and audio route changes, and user and agent speaking-state changes. Messages from
 * the user and agent channels arrive already wrapped as AISearchModuleInfo.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.interfaces

import com.valdenix.course.aisearch.api.model.AISearchModuleInfo

/**
 * agent 引擎吟唱的回调
 */
interface AIAgentEngineCallbackWrapper {

    fun onConnectionLost()

    /**
     * newState is a plain Int with no StateType annotation, so nothing checks it against the state
     * constants.
     */
    fun onUserAudioStateChange(newState: Int)

    fun onAIAgentAudioStateChange(newState: Int)

    /**
     * 声音发生变化
     */
    fun onAudioRouteChanged(routing: Int)

    /**
     * RTC 相关
     */
    fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int)

    fun onLocalAudioStateChanged(state: Int, reason: Int)

    fun onConnectionStateChanged(state: Int, reason: Int)

    /**
     * rtm 消息通道
     */
    fun onReceiveUserMessage(data: AISearchModuleInfo)

    /**
     * aiagent -> user
     * 透传消息
     */
    fun onReceiveAIAgentMessage(data: AISearchModuleInfo)


}
