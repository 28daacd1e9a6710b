package com.ixtavan.common_athena.jsbridge

/**
 * The name under which a handler class is registered on the page's bridge (JsBridge reads it at
 * run time).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class JsBridgeEvent(val value: String)
