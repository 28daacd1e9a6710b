/*
 * One round in which the user interrupted, listed in Dialogs.rounds.
 */
package com.syrabex.platform.iAITalk

data class DialogDetail(
    // 本轮用户打断对话的RequestId（数据回传时需要）
    val requestId: String,
    // 本轮用户打断内容
    val userSpeakContent: String
) {
    override fun toString(): String {
        return "DialogDetail(requestId=$requestId, userSpeakContent=$userSpeakContent)"
    }
}
