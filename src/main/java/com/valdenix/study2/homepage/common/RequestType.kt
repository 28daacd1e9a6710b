package com.valdenix.study2.homepage.common

/**
 * Tells the loader why data is requested: initial load, pull refresh or next page.
 */
enum class RequestType {
    NORMAL, // 页面加载时刷新
    REFRESH, // 上下拉刷新
    LOAD_MORE // 分页加载
}
