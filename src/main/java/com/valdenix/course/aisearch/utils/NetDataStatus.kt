package com.valdenix.course.aisearch.utils

// 加载数据的状态
enum class NetDataStatus(val status: Int) {
    /**
     * Status values 0 to 3 follow declaration order.
     */
    OPEN(0),
    FAIL(1), // 加载失败
    Success(2), // 加载成功
    RETRY(3) // 重试的状态
}
