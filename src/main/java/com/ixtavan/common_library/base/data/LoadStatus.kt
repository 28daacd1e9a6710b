/*
 * Lists the states a load, pull-to-refresh or load-more request can be in, from uninitialised
 * through loading, success, no data and the error cases.
 */
package com.ixtavan.common_library.base.data

/**
 * The status argument is a plain constructor parameter, not a property, so these numbers cannot be
 * read back from a constant; STATUS_LOAD_REFRESH_FAILED has 15 although it is declared before 10
 * to 14.
 */
enum class LoadStatus(status: Int) {
    /**
     * 初始状态
     */
    STATUS_UN_INIT(-1),

    /**
     * 加载中
     */
    STATUS_LOADING(1),

    /**
     * 加载成功
     */
    STATUS_LOAD_SUCCESS(2),

    /**
     * 加载成功，但是没有更多数据
     */
    STATUS_LOAD_SUCCESS_NO_MORE(3),

    /**
     * 加载出错
     */
    STATUS_LOAD_ERROR(4),

    /**
     * 加载过程中切无数据
     */
    STATUS_LOAD_NO_DATA(5),

    /**
     * 加载网络出错
     */
    STATUS_LOAD_NETWORK_ERROR(6),

    /**
     * 刷新成功
     */
    STATUS_LOAD_REFRESH_SUCCESS(7),

    /**
     * 刷新成功，但是没有更多数据
     */
    STATUS_LOAD_REFRESH_SUCCESS_NO_MORE(8),

    /**
     * 下拉刷新无数据
     */
    STATUS_LOAD_REFRESH_NO_DATA(9),

    /**
     * 刷新失败
     */
    STATUS_LOAD_REFRESH_FAILED(15),

    /**
     * 往上拉加载更多成功
     */
    STATUS_LOAD_LOAD_MORE_SUCCESS(10),

    /**
     * 往上拉加载更多成功，但是没有更多数据了
     */
    STATUS_LOAD_LOAD_MORE_SUCCESS_NO_MORE(11),

    /**
     * 往上拉加载更多失败
     */
    STATUS_LOAD_LOAD_MORE_FAILED(12),

    /**
     * 不需要做任何处理
     */
    STATUS_LOAD_DO_NOTHING(13),

    /**
     * 刷新中
     */
    STATUS_LOAD_REFRESHING(14)

}
