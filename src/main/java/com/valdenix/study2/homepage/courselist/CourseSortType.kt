/*
 * Lists the course sort choices, each with an int code and a display label.
 */
package com.valdenix.study2.homepage.courselist

enum class CourseSortType(val type: Int, val label: String) {
    /**
     * Shares code 2 with COMPREHENSIVE, so a stored DEFAULT reads back as COMPREHENSIVE.
     */
    DEFAULT(2, "排序"),
    LAST_ORDERED(0, "最近报名"),
    LAST_LEARNED(1, "最近学习"),
    COMPREHENSIVE(2, "综合排序"),
}
