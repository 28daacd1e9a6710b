package com.valdenix.course.aisearch.tutor.aiconversation.shengwang.message

import io.agora.rtc2.IRtcEngineEventHandler
import org.json.JSONObject

/**
 * Turns the agent's transcription data-stream messages into [SubtitleMessage]s for
 * [SubtitleRenderConfig.callback]. Each message is a JSON object: "object" tells the user's
 * transcription ("user.transcription", reported with userId 0) from the agent's, "turn_id" the turn,
 * "text" the turn's text so far, "turn_status" 0 in progress, 1 ended, 2 interrupted.
 * A turn that has ended or been interrupted is not reported again.
 */
class ConversationSubtitleController(private val config: SubtitleRenderConfig) {
    private val TAG = "ConversationSubtitleController"

    /** The last message of each (userId, turnId), so a closed turn's late messages are dropped. */
    private val turns = LinkedHashMap<Pair<Int, Long>, SubtitleMessage>()
    private var released = false

    private val handler = object : IRtcEngineEventHandler() {
        override fun onStreamMessage(uid: Int, streamId: Int, data: ByteArray?) {
            data ?: return
            onStreamData(uid, String(data, Charsets.UTF_8))
        }
    }

    init {
        config.rtcEngine.addHandler(handler)
    }

    private fun onStreamData(uid: Int, text: String) {
        if (released) return
        val json = try {
            JSONObject(text)
        } catch (e: Exception) {
            config.callback?.onDebugLog(TAG, "not a subtitle message from $uid: $text")
            return
        }
        val kind = json.optString("object")
        val userId = when (kind) {
            "user.transcription" -> 0
            "assistant.transcription" -> uid
            else -> return
        }
        val turnId = json.optLong("turn_id", -1L)
        val status = when (json.optInt("turn_status", 0)) {
            1 -> SubtitleStatus.End
            2 -> SubtitleStatus.Interrupted
            else -> SubtitleStatus.Progress
        }
        val key = Pair(userId, turnId)
        synchronized(turns) {
            val last = turns[key]
            if (last != null && last.status != SubtitleStatus.Progress) return
            val message = SubtitleMessage(turnId, userId, json.optString("text"), status)
            turns[key] = message
            config.callback?.onSubtitleUpdated(message)
        }
    }

    /** Forgets the turns seen so far. */
    fun reset() {
        synchronized(turns) { turns.clear() }
    }

    /** Stops listening to the engine; later messages are ignored. */
    fun release() {
        released = true
        config.rtcEngine.removeHandler(handler)
    }
}
