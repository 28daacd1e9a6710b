/*
 * Groups integer event codes as compile-time constants in a companion object.
 */
package com.ixtavan.syrabex.confucianism

class ConstantsEvent {
    companion object {
        // 关闭webview事件
        const val CLOSE_WEBVIEW = 1
    }
}
