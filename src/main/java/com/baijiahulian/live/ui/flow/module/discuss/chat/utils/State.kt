package com.baijiahulian.live.ui.flow.module.discuss.chat.utils

/**
 * The statistic center starts in IDLE and only moves between these two.
 */
enum class State {
    // 空闲，可以进入SPEAKING
    IDLE,

    // 说话状态, 可以进入IDLE
    SPEAKING
}
