/*
 * Pairs each AI tutor experiment group with its toggle assignment name.
 */
package com.valdenix.course.aisearch.abtest

/**
 * AI导学AB分组
 */
internal enum class AITutorABTestGroup(val groupName: String) {
    /**
     * Any assignment other than this name turns the tutor on, but only while AI search is also on.
     */
    ORIGINAL("control"),
    AI_TUTOR("group"),
}
