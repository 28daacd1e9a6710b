package com.valdenix.study2.homepage.common

/**
 * UNSIGNED is a state of its own, separate from FAILED.
 */
enum class UiStatus {
    // 未报名
    UNSIGNED,
    // 加载状态
    LOADING,
    // 加载数据成功
    SUCCESS,
    // 加载数据失败
    FAILED
}
