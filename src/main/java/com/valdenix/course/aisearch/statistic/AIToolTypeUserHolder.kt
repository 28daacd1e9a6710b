/*
 * Process-wide tool type holder; -1 means unset, and reset() restores that value.
 */
package com.valdenix.course.aisearch.statistic

/**
 * 主动点击工具时，给 tool_type 所传的值
 */
object AIToolTypeUserHolder {
    const val ILLEGAL_VALUE = -1

    var toolType: Int = ILLEGAL_VALUE

    fun reset() {
        toolType = ILLEGAL_VALUE
    }
}
