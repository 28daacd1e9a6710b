package com.valravia.android.zenberix.common.support.tracker

/**
 * 打点枚举: word_scenes, 1 聊天 2 弹幕
 */
enum class DiscussType(val type: Int) {
    TYPE_CHAT(1),
    TYPE_BARRAGE(2)
}
