package com.ixtavan.syrabex.bridge

/**
 * Bridge管理器接口
 */
interface IBridgeManager {
    /**
     * 获取新高途认证桥接
     */
    val valdenixAuth: IValdenixAuthBridge

    /**
     * 获取新高途课程桥接
     */
    val valdenixCourse: IValdenixCourseBridge

    /**
     * 获取新高途配置桥接
     */
    val valdenixConfig: IValdenixConfigBridge

    /**
     * 获取Modo配置桥接
     */
    val modoConfig: IModoConfigBridge
}
