/*
 * Runs the RTC side of a voice conversation with an AI agent and turns the agent's subtitles into
 * app messages. `init` creates the engine with AI echo-cancellation and noise-suppression
 * extensions and builds a `ConversationSubtitleController`. That controller reports back through
 * this class's `IConversationSubtitleCallback` methods. `connect` joins the channel from
 * `RtcConfigHolder.rtcMainConfig` as a broadcaster that publishes the microphone. Call `init`
 * before `connect`. After `destroy`, or after a failed `init`, the engine reference is null, so
 * the engine-backed calls do nothing.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.shengwang.rtc

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.RtcConfigHolder
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message.ConversationSubtitleController
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message.IConversationSubtitleCallback
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message.SubtitleMessage
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message.SubtitleRenderConfig
import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message.SubtitleRenderMode
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.interfaces.AIAgentControllerProxy
import com.valdenix.course.aisearch.tutor.aiconversation.wrapper.interfaces.AIAgentEngineCallbackWrapper
import com.valdenix.course.aisearch.tutor.utils.saveDebugInfo
import com.callaria.superclass.base.logger.MyLogger

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig

/**
 * Talk To Agent，推流 Agent，转发用户推流信息
 * */
class AIAgentControllerShengWangImp(
    private val engineCallbackWrapper: AIAgentEngineCallbackWrapper,
) : AIAgentControllerProxy, IConversationSubtitleCallback {
    /**
     * Null until `init` creates the engine and again after `destroy`; every use goes through a
     * safe call.
     */
    private var rtcEngine: RtcEngine? = null
    /**
     * Built only in `init`, and only once the engine exists, because it is handed that engine.
     */
    private var conversationSubtitleController: ConversationSubtitleController? = null

    companion object {
        const val SELF_UID = 1
        private fun destroyEngine() {
            RtcEngine.destroy()
        }
        /**
         * Routing depends only on `isMe`, which `toAISearchModuleInfo` sets true only when
         * `userId` is 0.
         */
        private fun dispatchSubtitle(subtitle: SubtitleMessage, imp: AIAgentControllerShengWangImp) {
            val info = subtitle.toAISearchModuleInfo()
            if (info.isMe) {
                imp.engineCallbackWrapper.onReceiveUserMessage(info)
            } else {
                imp.engineCallbackWrapper.onReceiveAIAgentMessage(info)
            }
        }
    }

    private var token: String = "YOUR_RTC_TOKEN"
    private var channelName: String = "convaiconsole_1239527"
    private var appId: String = "YOUR_APP_ID"

    /**
     * Lazy, so the handler is created on the first `init`; it reports engine events to the same
     * callback wrapper.
     */
    private val eventHandler: RtcEventHandler by lazy { RtcEventHandler(engineCallbackWrapper) }
    /**
     * Main-looper handler used both for subtitle dispatch and for destroying the engine.
     */
    private val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * 初始化 RTCEngine
     * */
    override fun init(context: Context) {
        val config = RtcEngineConfig()
        config.mContext = context
        config.mAppId = RtcConfigHolder.rtcMainConfig?.rtcAppId
        config.mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
        config.mAudioScenario = 10
        // A failure here is only printed. If it happens before the engine is assigned, `rtcEngine`
        // stays null; if it happens later, the engine exists but the subtitle controller does not.
        try {
            val engine = RtcEngine.create(config)
            engine.loadExtensionProvider("ai_echo_cancellation_extension")
            engine.loadExtensionProvider("ai_noise_suppression_extension")
            engine.addHandler(eventHandler)
            // Assigned before the subtitle controller is built, since the controller takes
            // `rtcEngine!!`.
            rtcEngine = engine
            engine.setAudioScenario(10)
            rtcEngine?.adjustPlaybackSignalVolume(300)
            conversationSubtitleController = ConversationSubtitleController(
                SubtitleRenderConfig(
                    rtcEngine = rtcEngine!!,
                    renderMode = SubtitleRenderMode.Text,
                    callback = this
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * token 过期，更新
     * */
    override fun renewToken( token :String) {
        rtcEngine?.let { engine ->
            engine.renewToken(token)
        }
    }

    /**
     * 连接 RTC
     * */
    override fun connect() {
        val options = ChannelMediaOptions()
        // In the live broadcasting scenario, set the channel profile to BROADCASTING
        options.channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
        options.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER
        options.autoSubscribeAudio = true
        options.publishMicrophoneTrack = true

        // Joins only when both the shared config and the engine exist; otherwise `connect`
        // silently does nothing.
        RtcConfigHolder.rtcMainConfig?.let { config ->
            rtcEngine?.joinChannel(
                config.rtcToken,
                config.rtcChannelName,
                config.rtcUserId,
                options
            )
        }
    }

    /**
     * 销毁 RTC 连接
     * */
    override fun destroy() {
        // The subtitle controller is reset and released before the engine leaves the channel.
        conversationSubtitleController?.apply {
            reset()
            release()
        }
        rtcEngine?.let { engine ->
            engine.leaveChannel()
            // Cleared before teardown so later calls become no-ops. The static `RtcEngine.destroy`
            // runs later as a task posted to the main looper.
            rtcEngine = null
            mainHandler.post { destroyEngine() }
        }
    }

    /**
     * 语音中断
     * */
    override fun interrupt() {
        
    }

    /**
     * 获取 RTC 进行字幕处理
     * */
    override fun getRTCEngine(): RtcEngine? {
        return rtcEngine
    }
    
    /**
     * Invoked by the subtitle controller, because `init` passes `this` as its callback. Dispatch
     * is posted to the main thread, while the log line runs at once on the calling thread, so the
     * log can appear before delivery.
     */
    override fun onSubtitleUpdated(subtitle: SubtitleMessage) {
        // 主线程处理，不在 sdk 线程
        mainHandler.post {
            dispatchSubtitle(subtitle, this@AIAgentControllerShengWangImp)
        }
        MyLogger.d("AIAgentControllerShengWangImp","onSubtitleUpdated: $subtitle")
    }
    
    /**
     * Each debug message is both logged and stored through `saveDebugInfo`.
     */
    override fun onDebugLog(tag: String, msg: String) {
        MyLogger.d("AIAgentControllerShengWangImp","onDebugLog: $tag, $msg")
        saveDebugInfo(tag, msg)
    }
}

/**
 * A `userId` of 0 becomes a user text card with `isMe` true; any other id, for example 1, becomes
 * an AI text card with `isMe` false. The text, turn id and status are copied unchanged.
 */
fun SubtitleMessage.toAISearchModuleInfo(): AISearchModuleInfo {
    val info = AISearchModuleInfo(
        moduleData = text,
        cardType = if (userId == 0) {
            AISearchModuleCodeEnum.CARD_CODE_TUTOR_USER_TEXT.moduleCode
        } else {
            AISearchModuleCodeEnum.CARD_CODE_TUTOR_AI_TEXT.moduleCode
        },
        isMe = userId == 0,
        turnId = turnId,
        status = status
    )
    return info
}
