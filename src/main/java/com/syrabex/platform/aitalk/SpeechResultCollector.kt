/*
 * Handles the ASR results of one listening turn, all tagged with the session id given at
 * construction. A start result switches the virtual man to listening. Final and error results both
 * count as a user utterance: the text is recorded in dialog details and history, shown in chat,
 * the virtual man thinks, the recording is uploaded, and the text is sent to SSE with the returned
 * URL. All other result types are ignored.
 */
package com.syrabex.platform.aitalk

import com.syrabex.platform.aitalk.interfaces.CODE_TIME_OUT
import com.syrabex.platform.aitalk.interfaces.RESULT_ERROR
import com.syrabex.platform.aitalk.interfaces.RESULT_FINAL
import com.syrabex.platform.aitalk.interfaces.RESULT_START
import com.syrabex.platform.aitalk.interfaces.SpeechResult
import com.syrabex.platform.iAITalk.AITalkError
import com.syrabex.platform.iAITalk.DialogDetail
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ChatMessage

/**
 * 语音识别结果收集器
 */
internal class SpeechResultCollector(
    private val manager: AITalkManager,
    private val sessionId: String,
) : FlowCollector<SpeechResult> {

    override suspend fun emit(value: SpeechResult) {
        when (value.resultType) {
            RESULT_START -> {
                manager.virtualManPlayer?.listen()
                return
            }

            RESULT_FINAL, RESULT_ERROR -> {}

            else -> {
                return
            }
        }
        manager.dialogDetails.add(DialogDetail(sessionId, value.result))
        manager.messages.add(ChatMessage(value.result, true))
        manager.chatManager?.addUserMessage(value.result, true)
        manager.virtualManPlayer?.think()
        val audioUrl = manager.uploadRecording(value.voiceUrl)
        manager.sseManager?.start(value.result, manager.currentScene?.id ?: "0", sessionId, audioUrl)

        // An error result is still sent to SSE above; it is also reported, with the timeout code
        // mapping to 537017 and every other code to 537018.
        if (value.resultType == RESULT_ERROR) {
            manager.eventListener?.onRecognizeError(
                value.logId,
                value.result,
                AITalkError(
                    when (value.code) {
                        CODE_TIME_OUT -> 537017
                        else -> 537018
                    }, value.errorMsg, value.code.toString()
                )
            )
        }
    }
}
