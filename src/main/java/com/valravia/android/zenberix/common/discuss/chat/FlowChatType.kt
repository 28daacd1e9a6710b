package com.valravia.android.zenberix.common.discuss.chat

/**
 * 聊天区所在的场景: 直播, 回放
 */
enum class FlowChatType {
    FLOW_LIVE,
    FLOW_PLAYBACK
}
