/*
 * Load states; the practice list screen maps each one to its error view or its pager, and maps
 * NO_DATA to neither.
 */
package com.callaria.superclass.homework.listenvoicecorner.constants

enum class StatusType {
    /**
     * 加载成功
     */
    SUCCESS,

    /**
     * 加载成功，但无数据
     */
    NO_DATA,

    /**
     * 网络错误
     */
    NO_NETWORK,

    /**
     * 加载失败，网络错误、服务器错误等导致
     */
    ERROR,

    /**
     * 正在加载
     */
    LOADING,
}
