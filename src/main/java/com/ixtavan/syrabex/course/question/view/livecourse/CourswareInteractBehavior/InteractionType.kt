/*
 * Lists the interaction kinds, each with an integer code; fromCode finds the kind for a code and
 * returns null for an unknown code.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.CourswareInteractBehavior

/**
 * 互动类型枚举
 */
enum class InteractionType(val code: Int) {
    CLICK(1),    // 鼠标点击
    TOUCH(2),    // 手指触碰
    VOICE(3);    // 语音对话

    companion object {
        fun fromCode(code: Int): InteractionType? {
            return InteractionType.values().find { it.code == code }
        }
    }
}
