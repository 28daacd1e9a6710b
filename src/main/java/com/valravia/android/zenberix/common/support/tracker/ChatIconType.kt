package com.valravia.android.zenberix.common.support.tracker

/**
 * 打点枚举: control_type, 1 打开聊天 2 关闭聊天
 */
enum class ChatIconType(val type: Int) {
    CHAT_ON(1),
    CHAT_OFF(2)
}
