/*
 * Shares homepage live-card scroll state as a lazily created StateFlow that starts at -1. It also
 * keeps a separate refreshing flag that is set and read directly.
 */
package com.valdenix.course.util

import kotlin.random.Random

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * 首页直播卡片滚动状态管理类
 */
object HomeLiveScrollStateManager {

    private val scrollStateLazy = lazy {
        MutableStateFlow(-1)
    }

    private val scrollStateFlow: MutableStateFlow<Int> by scrollStateLazy

    // 是否处于刷新状态
    private var refreshing = false

    val recyclerViewScrollState: StateFlow<Int>
        get() {
            return scrollStateFlow
        }

    fun resetRecyclerViewScrollState() {
        // -1 is the initial value, so a reset returns collectors to the starting state.
        scrollStateFlow.update { -1 }
    }

    // 每次写入随机值，使收集方总能收到新的状态
    fun setRecyclerViewScrollState(state: Int) {
        scrollStateFlow.update { Random.nextInt() }
    }

    fun setRefresh(refresh: Boolean) {
        refreshing = refresh
    }

    /**
     * The refreshing flag is independent of the flow, and changing it emits nothing.
     */
    fun isRefresh() = refreshing
}
