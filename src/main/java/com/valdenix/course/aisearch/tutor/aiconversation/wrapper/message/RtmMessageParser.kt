/*
 * Receives RTM message events, turns their payload into text, parses that text as JSON into an
 * RtmResponsesModel with Gson, and routes it by eventType to one of seven handlers. Each handler
 * is created lazily on the first event of its type and is then reused for the life of this parser.
 * Parse errors, handler exceptions and unknown event types are logged through Tracker and are not
 * rethrown to the caller.
 */
package com.valdenix.course.aisearch.tutor.aiconversation.wrapper.message

import com.valdenix.course.aisearch.api.model.RtmEventType
import com.valdenix.course.aisearch.api.model.RtmResponsesModel
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.network.rx.impl.GsonFactory
import io.agora.rtm.MessageEvent
import io.agora.rtm.RtmConstants
import io.agora.rtm.RtmMessage

class RtmMessageParser {

    private val imageHandleErrorHandler by lazy {
        ImageHandleErrorHandler()
    }

    private val homeWorkQAEventHandler by lazy {
        HomeWorkQAEventHandler()
    }

    private val compositionQAEventHandler by lazy {
        CompositionQAEventHandler()
    }

    private val homeWorkCorrectionEventHandler by lazy {
        HomeWorkCorrectionEventHandler()
    }

    private val compositionCorrectionEventHandler by lazy {
        CompositionCorrectionEventHandler()
    }

    private val switchQuestionEventHandler by lazy {
        SwitchQuestionEventHandler()
    }

    private val keyPointEventHandler by lazy {
        KeyPointEventHandler()
    }

    /**
     * Matches eventType against each RtmEventType's type value; a type with no matching branch is
     * only logged.
     */
    private fun dispatchRtmResponse(model: RtmResponsesModel) {
        when (model.eventType) {
            RtmEventType.ERROR.type -> imageHandleErrorHandler.handleMessageEvent(model)
            RtmEventType.HOMEWORK_CORRECTION.type -> homeWorkCorrectionEventHandler.handleMessageEvent(model)
            RtmEventType.COMPOSITION_CORRECTION.type -> compositionCorrectionEventHandler.handleMessageEvent(model)
            RtmEventType.HOMEWORK_QA.type -> homeWorkQAEventHandler.handleMessageEvent(model)
            RtmEventType.COMPOSITION_QA.type -> compositionQAEventHandler.handleMessageEvent(model)
            RtmEventType.SWITCH_QUESTION.type -> switchQuestionEventHandler.handleMessageEvent(model)
            RtmEventType.KEY_POINT.type -> keyPointEventHandler.handleMessageEvent(model)
            else -> Tracker.d("收到未知类型的RTM消息: ${model.eventType}").track()
        }
    }

    /**
     * Gson returns null for null input, and the safe call then skips dispatch; the try block
     * covers the handlers as well, so an exception thrown while handling is caught and logged
     * here.
     */
    private fun parseAndDispatch(data: String?) {
        try {
            GsonFactory.getGson()
                .fromJson(data, RtmResponsesModel::class.java)
                ?.let(::dispatchRtmResponse)
        } catch (e: Exception) {
            e.printStackTrace()
            Tracker.d("解析rtm消息失败,原始消息为：$data").track()
        }
    }

    /**
     * STRING messages are cast straight to String and BINARY payloads are decoded as UTF-8; any
     * other message type yields empty text.
     */
    private fun extractMessageText(message: RtmMessage): String {
        return when (message.type) {
            RtmConstants.RtmMessageType.STRING -> message.data as String
            RtmConstants.RtmMessageType.BINARY -> String(message.data as ByteArray, Charsets.UTF_8)
            else -> ""
        }
    }

    /**
     * Entry point for RTM message callbacks; a null event or a null message returns without
     * parsing or logging.
     */
    fun parseRtmMessage(rtmMessage: MessageEvent?) {
        rtmMessage ?: return
        val message = rtmMessage.message ?: return
        parseAndDispatch(extractMessageText(message))
    }
}
