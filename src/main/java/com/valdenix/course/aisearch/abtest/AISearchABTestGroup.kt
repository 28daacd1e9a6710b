/*
 * Pairs each AI search experiment group with its toggle assignment name.
 */
package com.valdenix.course.aisearch.abtest

/**
 * 拍照搜题的AB分组
 */
internal enum class AISearchABTestGroup(val groupName: String) {
    /**
     * This name is also the fallback when the toggle gives no assignment.
     */
    ORIGINAL("control"),
    AI_SEARCH("group"),
}
