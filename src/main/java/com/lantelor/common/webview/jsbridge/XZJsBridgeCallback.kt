package com.lantelor.common.webview.jsbridge

/**
 * the interface for js call native callback function.
 */
interface XZJsBridgeCallback {
    /**
     * The native api callback method, will return parameters from native api, and will send to js native
     * function handler.
     * @param response the response info from native api.
     */
    fun onCallback(response: String?)
}
