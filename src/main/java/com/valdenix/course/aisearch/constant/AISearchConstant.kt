/*
 * Shared string constants for AI search: a stopped-thinking title, a tutor camera-event source,
 * and the tutor and normal pattern values.
 */
package com.valdenix.course.aisearch.constant

object AISearchConstant {

    /**
     * 停止思考后的标题
     */
    const val THINKING_ALREADY_STOP_TITLE = "已停止思考"

    /**
     * 导师模式
     */
    const val CAMERA_EVENT_FROM_TUTOR = "5"

    /**
     * 导师模式
     */
    const val PATTERN_TUTOR = "tutor"

    /**
     * 正常模式
     */
    const val PATTERN_NORMAL = "normal"
}
