package com.syrabex.platform.iAITalk.data

/**
 * Npc数字人宿主视频类型
 *
 *  - 1: 入场
 *  - 2: 离场
 *  - 3: 待机
 *  - 4: 听
 *  - 5: 思考
 *  - 6: 说
 *  - 7: 动作
 *
 */
enum class NpcVideoType(val value: Int, val tag: String) {
    ENTRANCE(1, "[[enter]]"),       // 入场
    EXIT(2, "[[exit]]"),            // 离场
    BREATHING(3, "[[breath]]"),     // 待机
    LISTENING(4, "[[listen]]"),     // 听
    THINKING(5, "[[think]]"),       // 思考
    SPEAKING(6, "[[speak]]"),       // 说
    /**
     * ACTION is the only type with an empty tag.
     */
    ACTION(7, "");                  // 动作

    companion object {
        /**
         * Returns null for any code outside 1 to 7.
         */
        fun fromCode(code: Int): NpcVideoType? =
            values().find { it.value == code }
    }
}
