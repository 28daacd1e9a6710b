package com.valdenix.course.aisearch.tutor.aiconversation.shengwang.rtm

import com.valdenix.course.aisearch.tutor.aiconversation.shengwang.RtcConfigHolder
import com.callaria.superclass.base.logger.MyLogger
import io.agora.rtm.ErrorInfo
import io.agora.rtm.MessageEvent
import io.agora.rtm.PresenceEvent
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmConfig
import io.agora.rtm.RtmEventListener
import io.agora.rtm.SubscribeOptions

/**
 * The tutor mode's RTM signalling: logs in with the rtm* values of [RtcConfigHolder]'s main config,
 * subscribes to the RTC channel's name and hands its message and presence events to the listener.
 */
object RTMHelper {
    private const val TAG = "RTMHelper"

    interface RtmMessageListener {
        fun onMessageEvent(event: MessageEvent?)
        fun onPresenceEvent(event: PresenceEvent?)
    }

    private var rtmClient: RtmClient? = null
    private var messageListener: RtmMessageListener? = null

    private val eventListener = object : RtmEventListener {
        override fun onMessageEvent(event: MessageEvent?) {
            messageListener?.onMessageEvent(event)
        }

        override fun onPresenceEvent(event: PresenceEvent?) {
            messageListener?.onPresenceEvent(event)
        }
    }

    fun setRtmMessageListener(listener: RtmMessageListener?) {
        messageListener = listener
    }

    /**
     * Creates the client, logs in and subscribes; [callback] gets true once subscribed, false on any
     * failure (no main config, client creation, login or subscribe).
     */
    fun login(callback: (Boolean) -> Unit) {
        val config = RtcConfigHolder.rtcMainConfig
        if (config == null) {
            callback(false)
            return
        }
        val client = try {
            RtmClient.create(RtmConfig.Builder(config.rtmAppId, config.rtmUserId).eventListener(eventListener).build())
        } catch (e: Exception) {
            MyLogger.e(TAG, "create rtm client failed: ${e.message}")
            callback(false)
            return
        }
        rtmClient = client
        client.login(config.rtmToken, object : ResultCallback<Void?> {
            override fun onSuccess(responseInfo: Void?) {
                val options = SubscribeOptions().apply {
                    setWithMessage(true)
                    setWithPresence(true)
                }
                client.subscribe(config.rtcChannelName, options, object : ResultCallback<Void?> {
                    override fun onSuccess(responseInfo: Void?) {
                        callback(true)
                    }

                    override fun onFailure(errorInfo: ErrorInfo?) {
                        MyLogger.e(TAG, "subscribe failed: $errorInfo")
                        callback(false)
                    }
                })
            }

            override fun onFailure(errorInfo: ErrorInfo?) {
                MyLogger.e(TAG, "login failed: $errorInfo")
                callback(false)
            }
        })
    }

    /**
     * Logs out and releases the client; the listener is dropped too.
     */
    fun destroy() {
        messageListener = null
        rtmClient?.logout(null)
        rtmClient = null
        RtmClient.release()
    }
}
