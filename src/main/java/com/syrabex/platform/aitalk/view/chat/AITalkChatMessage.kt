/*
 * Holds one chat row: text, sender side, streaming-end flag, optional image URL and creation time.
 */
package com.syrabex.platform.aitalk.view.chat

data class AITalkChatMessage(
    val message: String,
    val isVirtualMan: Boolean,
    val isEnd: Boolean = true,
    val imageUrl: String? = null,
    val timestamp: Long = System.currentTimeMillis()
)
