/*
 * Shared constants for a screenshot path name and the flow chat panel animation duration.
 */
package com.valravia.android.zenberix.common.discuss

object Constant {

    const val SCREEN_SHOT_PATH = "valdenix"
    /**
     * 自由讲堂聊天面板切换动画时长
     */
    const val FLOW_CHAT_ANIM_DURATION = 200L
}
