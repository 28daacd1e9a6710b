package com.valravia.android.zenberix.common.discuss.chat.span

/**
 * 聊天里可点击的标签: 个性标签, 打卡(命中)标签
 */
enum class LabelType {
    PERSONALITY_LABEL,
    HIT_LABEL
}
