package com.valravia.android.zenberix.common.discuss.chat

/**
 * 聊天消息里的文字部分: 发送者名字, 消息内容
 */
enum class ChatTextType {
    FROM,
    CONTENT
}
