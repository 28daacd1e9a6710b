/*
 * Keys naming bridge services in ServiceManager; a lookup only matches a registration made under
 * the same string.
 */
package com.ixtavan.syrabex.bridge.api

/**
 * Bridge服务Key常量
 */
object BridgeKeys {
    const val BRIDGE_MANAGER = "bridge_manager"
    const val VALDENIX_AUTH_BRIDGE = "valdenix_auth_bridge"
    const val VALDENIX_COURSE_BRIDGE = "valdenix_course_bridge"
    const val VALDENIX_CONFIG_BRIDGE = "valdenix_config_bridge"
    const val MODO_CONFIG_BRIDGE = "modo_config_bridge"
}
