/*
 * Exposes a chat view through the chat interface by passing each call straight to the view.
 * Message ordering, isEnd streaming and image clicks are therefore all handled by the view.
 * clearMessages and removeLastMessage are not interface members, so they can be reached only
 * through this concrete type.
 */
package com.syrabex.platform.aitalk.impl

import com.syrabex.platform.aitalk.interfaces.IAITalkChat
import com.syrabex.platform.aitalk.view.chat.AITalkChatView

class AITalkChatManager(private val chatView: AITalkChatView) : IAITalkChat {

    override fun setOnImageClickListener(listener: (String) -> Unit) {
        chatView.setOnImageClickListener(listener)
    }

    override fun addUserMessage(message: String, isEnd: Boolean) {
        chatView.addUserMessage(message, isEnd)
    }

    override fun addVirtualManMessage(message: String, isEnd: Boolean) {
        chatView.addVirtualManMessage(message, isEnd)
    }

    override fun addVirtualManImg(imgUrl: String, isEnd: Boolean) {
        chatView.addVirtualManImg(imgUrl, isEnd)
    }

    override fun setGender(gender: Int?, npcAvatar: String) {
        chatView.setGender(gender, npcAvatar)
    }

    fun clearMessages() {
        chatView.clearMessages()
    }

    fun removeLastMessage() {
        chatView.removeLastMessage()
    }
}
