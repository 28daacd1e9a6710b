/*
 * Holds two fixed sets of question type codes, each built on first access.
 */
package com.ixtavan.syrabex.course.ui.living.data

import kotlin.LazyThreadSafetyMode

class LiveCourseDataWrapperConstants{

    // 题目类型
    internal val NEED_SHOW_WORD_BOARD_QUESTION by lazy(LazyThreadSafetyMode.NONE) {
        // With LazyThreadSafetyMode.NONE there is no locking, so concurrent first reads may build
        // the set more than once.
        setOf(
            531,
            527,
            526,
            520,
            521,
            514,
            515
        )
    }
    // 题目类型
    internal val quickSwitchQTypes by lazy(LazyThreadSafetyMode.NONE) {
        // Contains all seven codes of the set above plus sixteen others, including the negative
        // codes -10000 and -30000.
        setOf(
            516,
            510,
            508,
            501,
            502,
            503,
            511,
            518,
            517,
            524,
            -10000,
            126,
            530,
            529,
            -30000,
            531,
            527,
            526,
            520,
            521,
            514,
            515,
            537
        )
    }

}
