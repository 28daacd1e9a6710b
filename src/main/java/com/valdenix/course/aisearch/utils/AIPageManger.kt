/*
 * Holds one app-wide scrolling flag that starts as false. Callers write it through setScrolling
 * and observe it as a read-only StateFlow, which does not re-emit a value equal to the current
 * one.
 */
package com.valdenix.course.aisearch.utils

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object AIPageManger {

    private val mutablePageScrollState = MutableStateFlow(false)
    // 只读的「可观察状态」
    val pageScrollState: StateFlow<Boolean> = mutablePageScrollState.asStateFlow()

    fun setScrolling(isScrolling: Boolean) {
        mutablePageScrollState.value = isScrolling
    }

}
